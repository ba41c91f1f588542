package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * TikTok: the comment list is a RecyclerView whose rows are TextViews (or a layout holding one),
 * each "nick content"; joins say "已加入", likes "對直播按讚", shares "分享了直播。" (dropped).
 */
public class V2TiktokWorker extends V2BaseMsgWorker {

    public V2TiktokWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("tiktok", msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.zhiliaoapp.musically".contentEquals(charText);
    }

    @Override
    protected List<Msg> readMsg0(AccessibilityNodeInfo msgNodeInfo) {
        List<Msg> result = new ArrayList<>();
        for (int i = 0; i < msgNodeInfo.getChildCount(); i++) {
            AccessibilityNodeInfo node = msgNodeInfo.getChild(i);
            if (node == null || !"androidx.recyclerview.widget.RecyclerView".contentEquals(node.getClassName())) {
                continue;
            }
            for (int j = 0; j < node.getChildCount(); j++) {
                AccessibilityNodeInfo row = node.getChild(j);
                if (row == null) {
                    continue;
                }
                // A row is the TextView itself or a layout whose first child is the TextView.
                if (!"android.widget.TextView".contentEquals(row.getClassName()) && row.getChildCount() > 0) {
                    row = row.getChild(0);
                }
                if (row != null && "android.widget.TextView".contentEquals(row.getClassName())) {
                    parserText(result, row);
                }
            }
        }
        return result;
    }

    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
        String msgStr = readText(node).trim();
        int index = msgStr.indexOf(' ');
        if (index < 1 || msgStr.contains("分享了直播。")) {
            return;
        }
        Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.substring(0, index)));
        String rest = msgStr.substring(index + 1).trim();
        if (rest.contains("已加入")) {
            msg0.setType(Worker.MsgType.MEMBER.getValue());
            msg0.setContent(Worker.MsgType.MEMBER.getText());
        } else if (rest.contains("對直播按讚")) {
            msg0.setType(Worker.MsgType.LIKE.getValue());
            msg0.setContent(Worker.MsgType.LIKE.getText());
        } else {
            // A separator token between the name and the comment is dropped ("nick : hi").
            rest = rest.replaceFirst("^[:：·]\\s*", "");
            if (StringUtils.isEmpty(rest)) {
                return;
            }
            msg0.setContent(EmjUtils.filter(rest));
        }
        msg.add(new Msg(msgStr, msg0));
    }
}

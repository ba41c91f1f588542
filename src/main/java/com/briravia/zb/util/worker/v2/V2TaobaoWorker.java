package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * Taobao live: the comment list is a RecyclerView of TextViews, "nick content", "nick 关注了主播"
 * (a follow), "nick 进入直播间" (a join) and "[badge]  nick content" (a titled viewer).
 */
public class V2TaobaoWorker extends V2BaseMsgWorker {

    public V2TaobaoWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("taobao", msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.taobao.taobao".contentEquals(charText);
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
                if (row != null && "android.widget.TextView".contentEquals(row.getClassName())) {
                    parserText(result, row);
                }
            }
        }
        return result;
    }

    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
        String msgStr = readText(node);
        String[] split = msgStr.split(" ");
        if (split.length < 2) {
            return;
        }
        Worker.Msg msg0 = generateMsg(EmjUtils.filter(split[0]));
        if (split.length == 2 && split[1].contains("关注")) {
            msg0.setType(Worker.MsgType.SOCIAL.getValue());
            msg0.setContent(Worker.MsgType.SOCIAL.getText());
        } else if (split.length == 2 && split[1].contains("进入")) {
            msg0.setType(Worker.MsgType.MEMBER.getValue());
            msg0.setContent(Worker.MsgType.MEMBER.getText());
        } else if (split[0].endsWith("]") && StringUtils.isEmpty(split[1]) && split.length >= 4) {
            msg0.setUserNickname(EmjUtils.filter(split[2]));
            msg0.setContent(EmjUtils.filter(msgStr.substring(msgStr.indexOf(split[2], split[0].length()) + split[2].length()).trim()));
        } else {
            msg0.setContent(EmjUtils.filter(msgStr.substring(split[0].length() + 1)));
        }
        msg.add(new Msg(msgStr, msg0));
    }
}

package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * WeChat Channels live: the comment list is a RecyclerView whose rows hold TextViews: "nick：content",
 * "nick 进入直播间 通过…" (a join), "nick 为你点赞了" (a like) and "礼物 nick 送出gift xN" (a gift).
 */
public class V2WechatWorker extends V2BaseMsgWorker {

    public V2WechatWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("wechat", msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.tencent.mm".contentEquals(charText);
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
                if ("android.widget.TextView".contentEquals(row.getClassName())) {
                    parserText(result, row);
                } else {
                    for (int k = 0; k < row.getChildCount(); k++) {
                        AccessibilityNodeInfo text = row.getChild(k);
                        if (text != null && "android.widget.TextView".contentEquals(text.getClassName())) {
                            parserText(result, text);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
        String msgStr = readText(node);
        if (StringUtils.isEmpty(msgStr)) {
            return;
        }
        if (msgStr.contains("：")) {
            int index = msgStr.indexOf("：");
            Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.substring(0, index)));
            msg0.setContent(EmjUtils.filter(msgStr.substring(index + 1)));
            msg.add(new Msg(msgStr, msg0));
        } else if (msgStr.contains("进入") && msgStr.contains(" 通过")) {
            Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.split(" 通过")[0].replace("进入直播间", "")));
            msg0.setType(Worker.MsgType.MEMBER.getValue());
            msg0.setContent(Worker.MsgType.MEMBER.getText());
            msg.add(new Msg(msgStr, msg0));
        } else if (msgStr.contains(" 为你点赞了")) {
            Worker.Msg msg0 = generateMsg(EmjUtils.filter(msgStr.split(" 为你点赞了")[0]));
            msg0.setType(Worker.MsgType.LIKE.getValue());
            msg0.setContent(Worker.MsgType.LIKE.getText());
            msg.add(new Msg(msgStr, msg0));
        } else if (msgStr.startsWith("礼物 ")) {
            String[] split = msgStr.split(" ");
            if (split.length < 3 || !split[2].contains("送出")) {
                return;
            }
            Worker.Msg msg0 = generateMsg(EmjUtils.filter(split[1]));
            msg0.setType(Worker.MsgType.GIFT.getValue());
            msg0.setContent(EmjUtils.filter(split[2].substring(split[2].indexOf("送出") + 2)));
            try {
                msg0.setCount(Integer.parseInt(split[3].substring(1)));
            } catch (Exception e) {
                msg0.setCount(1);
            }
            msg.add(new Msg(msgStr, msg0));
        }
    }
}

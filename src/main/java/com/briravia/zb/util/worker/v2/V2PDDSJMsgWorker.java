package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * The Pinduoduo merchant app's live screen: the comment list is a RecyclerView of TextViews in the
 * buyer app's forms ("nick：content", "…点了赞", "…送了…", "…关注了…"), parsed as V2PDDMsgWorker does.
 */
public class V2PDDSJMsgWorker extends V2BaseMsgWorker {

    private final V2PDDMsgWorker lines;

    public V2PDDSJMsgWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("pinduoduo-sj", msgCallback);
        lines = new V2PDDMsgWorker(msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.xunmeng.merchant".contentEquals(charText);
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
        lines.parserText(msg, node);
    }
}

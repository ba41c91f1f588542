package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * Screen reader of the pinduoduo-sj live app. Reading its comment list comes with the comment readers;
 * until then it reads nothing.
 */
public class V2PDDSJMsgWorker extends V2BaseMsgWorker {

    public V2PDDSJMsgWorker(Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        super("pinduoduo-sj", msgCallback);
    }

    @Override
    protected boolean match(CharSequence charText) {
        return "com.xunmeng.merchant".contentEquals(charText);
    }

    @Override
    protected List<Msg> readMsg0(AccessibilityNodeInfo msgNodeInfo) {
        return new ArrayList<>();
    }

    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
    }
}

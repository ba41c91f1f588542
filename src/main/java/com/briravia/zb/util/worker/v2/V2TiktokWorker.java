package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import quaviTo.Worker;

/**
 * Screen reader of the tiktok live app. Reading its comment list comes with the comment readers;
 * until then it reads nothing.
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
        return new ArrayList<>();
    }

    @Override
    protected void parserText(List<Msg> msg, AccessibilityNodeInfo node) {
    }
}

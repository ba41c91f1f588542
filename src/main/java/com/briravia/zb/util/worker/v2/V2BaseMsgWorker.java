package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.common.PopInfoUtils;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.ExceptionUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import quaviTo.Worker;

public abstract class V2BaseMsgWorker implements V2MsgWorker {

    protected final V2MsgWorker.Room room = new Room();

    private final String platform;

    protected final List<String> cache = new ArrayList<>();

    protected final Worker.MsgCallback<List<Worker.Msg>> msgCallback;

    protected V2BaseMsgWorker(String platform, Worker.MsgCallback<List<Worker.Msg>> msgCallback) {
        this.platform = platform;
        this.msgCallback = msgCallback;
    }

    @Override
    public Room getRoom() {
        return room;
    }

    protected abstract boolean match(CharSequence charText);

    protected abstract List<Msg> readMsg0(AccessibilityNodeInfo msgNodeInfo);

    protected abstract void parserText(List<Msg> msg, AccessibilityNodeInfo node);

    @Override
    public String platform() {
        return this.platform;
    }

    @Override
    public void dealMsg(AccessibilityNodeInfo nodeInfo) {
        // Ignores events from any other package, so one worker only ever parses its own app's
        // tree.
        if (nodeInfo == null || !match(nodeInfo.getPackageName()))
            return;

        // 获取消息
        List<Msg> newMsg = filterHistory(readMsg0(nodeInfo));

        // 过滤掉主播自己的
        filterOwner(newMsg);

        // Owner filtering has to finish before this post, because the lambda captures the same
        // list object.
        if (CollectionUtils.isNotEmpty(newMsg)) {
            // 提交给子线程回调
            ThreadUtils.runOnSubThread(() ->
                    ExceptionUtils.exceptionExecute(() -> msgCallback.callback(newMsg.stream().map(Msg::getMsg).collect(Collectors.toList()))));
        }

        // hasOnlineChange clears its flag when read, so each change is sent once. It is checked on
        // every event, even one that had no new messages.
        if (getRoom().hasOnlineChange()) {
            // Room updates go out on the UI thread as single-item lists, while chat batches go out
            // on a sub thread.
            Worker.Msg msg = generateMsg();
            msg.setType(Worker.MsgType.ONLINE_USER.getValue());
            msg.setContent(getRoom().getOnlineUser());
            ThreadUtils.runOnUiThread(() ->
                    ExceptionUtils.exceptionExecute(() -> msgCallback.callback(Collections.singletonList(msg))));
        }

        if (getRoom().hasAuthorChange()) {
            Worker.Msg msg = generateMsg();
            msg.setType(Worker.MsgType.AUTHOR.getValue());
            msg.setContent(getRoom().getAuthor());
            ThreadUtils.runOnUiThread(() ->
                    ExceptionUtils.exceptionExecute(() -> msgCallback.callback(Collections.singletonList(msg))));
        }


    }

    /**
     * 比较新旧消息
     */
    protected List<Msg> filterHistory(List<Msg> newMsg) {
        return PopInfoUtils.findNewInCache(cache, newMsg);

    }

    /**
     * Drops messages whose nickname equals the room author. With no author known yet, nothing is
     * removed.
     */
    protected void filterOwner(List<Msg> newMsg) {
        if (StringUtils.isNotEmpty(room.getAuthor())) {
            newMsg.removeIf(next -> room.getAuthor().equals(next.getMsg().getUserNickname()));

        }


    }

    /**
     * Returns "" for a null node or null/empty text, so callers can call contains() without null
     * checks.
     */
    protected String readText(AccessibilityNodeInfo node) {
        if (node == null) {
            return "";
        }

        CharSequence charText = node.getText();

        if (charText == null || charText.length() == 0) {
            return "";
        }

        return charText.toString();
    }

    protected Worker.Msg generateMsg() {
        return new Worker.Msg();
    }


    protected Worker.Msg generateMsg(String nick) {
        Worker.Msg msg0 = generateMsg();
        msg0.setUserNickname(nick);
        return msg0;
    }

}

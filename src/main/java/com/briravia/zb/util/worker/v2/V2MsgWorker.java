package com.briravia.zb.util.worker.v2;

import android.view.accessibility.AccessibilityNodeInfo;

import com.briravia.zb.util.StringUtils;

import java.util.Objects;

import quaviTo.Worker;

public interface V2MsgWorker {

    Room getRoom();

    String platform();

    void dealMsg(AccessibilityNodeInfo msgNodeInfo);

    /**
     * Holds the last seen author and online count. Each one carries a change flag that is cleared
     * when read.
     */
    public static class Room {

        private String author;

        private boolean hasAuthorChange;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            // The first value is always taken and flagged, including null or empty. After that, an
            // equal value is ignored.
            if (StringUtils.isNotEmpty(this.author)) {
                //不相等，相等没有变化
                if (Objects.equals(this.author, author)) {
                    return;
                }
            }
            this.hasAuthorChange = true;
            this.author = author;
        }

        private boolean hasOnlineChange;

        private String onlineUser;

        public String getOnlineUser() {
            return onlineUser;
        }

        public void setOnlineUser(String onlineUser) {
            // While no online text is stored, any value, even an equal empty one, sets the flag
            // again.
            if (StringUtils.isNotEmpty(this.onlineUser)) {
                //不相等，相等没有变化
                if (Objects.equals(this.onlineUser, onlineUser)) {
                    return;
                }
            }
            this.onlineUser = onlineUser;
            this.hasOnlineChange = true;
        }

        /**
         * Reads and clears the flag, so a second call returns false until the next real change.
         */
        public boolean hasOnlineChange() {
            if (hasOnlineChange) {
                this.hasOnlineChange = false;
                return true;
            }
            return false;
        }

        public boolean hasAuthorChange() {
            if (hasAuthorChange) {
                this.hasAuthorChange = false;
                return true;
            }
            return false;
        }
    }


    /**
     * Pairs the raw screen text with its parsed message. The raw text is kept for comparison
     * against the cache.
     */
    public static class Msg {

        private final String origin;

        private final Worker.Msg msg;

        public Msg(String origin, Worker.Msg msg) {
            this.origin = origin;
            this.msg = msg;
        }

        public String getOrigin() {
            return origin;
        }

        public Worker.Msg getMsg() {
            return msg;
        }
    }

}

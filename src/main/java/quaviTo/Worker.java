/*
 * Declares the contract that message sources follow and the types they deliver. Implementations
 * are started, may be initialised with a JSON config, and are shut down, and messages reach
 * callers through MsgCallback as Msg objects whose type defaults to the CHAT value. BaseWorker
 * turns the three calls into start0, init0 and shutdown0 hooks guarded by a living flag.
 */
package quaviTo;

import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.util.StringUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A message source with a start, shutdown and init lifecycle.
 */
public interface Worker {

    void start();

    void shutdown();

    void init(JSONObject jsonObject) throws Exception;

    abstract class BaseWorker implements Worker {

        /**
         * False until start; the compare-and-set calls in start and shutdown make each hook run
         * once per transition.
         */
        protected final AtomicBoolean living = new AtomicBoolean();
        protected final AtomicInteger retryCount = new AtomicInteger(0);
        protected ScheduledExecutorService service;

        @Override
        public void shutdown() {
            // shutdown0 runs only when a service was set. A worker without one just flips living
            // back to false.
            if (living.compareAndSet(true, false) && service != null) {
                try {
                    service.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shutdown0();
            }
        }

        @Override
        public void start() {
            // Only the call that moves living from false to true runs start0, so repeated starts
            // do nothing.
            if (living.compareAndSet(false, true)) {
                start0();
            }
        }

        @Override
        public void init(JSONObject jsonObject) throws Exception {
            // init0 runs only while living, so an init before start or after a shutdown that
            // cleared living is ignored.
            if (living.get()) {
                init0(jsonObject);
            }
        }

        /**
         * The hooks default to doing nothing; subclasses override the ones they need.
         */
        protected void init0(JSONObject jsonObject) throws Exception {
        }

        protected void start0() {
        }

        protected void shutdown0() {
        }
    }

    /**
     * Receives delivered data; PDDWorker calls it with lists of Msg, once for each batch with new
     * entries or each single event.
     */
    interface MsgCallback<T> {

        void callback(T data);

    }

    /**
     * value is the string stored in Msg.type; PDDWorker writes the Like and Member values as
     * literals, so those literals and these values have to stay equal.
     */
    enum MsgType {

        CHAT("Chat", "弹幕"),
        SOCIAL("Social", "关注"),
        GIFT("Gift", "礼物"),
        MEMBER("Member", "来了"),
        LIKE("Like", "喜欢"),
        AUTHOR("Author", "作者"),

        //在线人数
        ONLINE_USER("OnlineUser", "在线人数"),
        ;

        final private String value;

        final private String text;

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        MsgType(String value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    class Msg {
        private String userNickname;
        private String content;
        /**
         * A Msg whose type is never set reports the CHAT value.
         */
        private String type = MsgType.CHAT.getValue();

        private int userLevel;
        private String secUid;
        private String msgId;

        public String getSecUid() {
            return secUid;
        }

        public void setSecUid(String secUid) {
            this.secUid = secUid;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public long getContentDate() {
            return contentDate;
        }

        public void setContentDate(long contentDate) {
            this.contentDate = contentDate;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private long contentDate;
        private int count;

        public String getUserNickname() {
            return userNickname;
        }

        /**
         * Nicknames pass through StringUtils.trim here, and filter builds its keys from this
         * stored value.
         */
        public void setUserNickname(String userNickname) {
            this.userNickname = StringUtils.trim(userNickname);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }
    }

}

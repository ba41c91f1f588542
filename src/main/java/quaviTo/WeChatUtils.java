package quaviTo;

import java.io.Serializable;
import java.util.List;

/**
 * WeChat Channels connector: the bound account (kept by BindWeChatDialog) and the room joined.
 * Joining and reading the room come with the comment readers; until then each says so when called.
 */
public class WeChatUtils {

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The WeChat connector comes with the comment readers");
    }

    /** A login QR of WeChat Channels' helper: {qrcode, token}. */
    public static com.alibaba.fastjson.JSONObject getLoginQrcode() {
        throw notYet();
    }

    /** The state of a login QR; once confirmed it carries the account (WXUseInfo's fields). */
    public static com.alibaba.fastjson.JSONObject checkQrcode(String token) {
        throw notYet();
    }

    public static LiveInfo checkAndJoin(WXUseInfo useInfo) {
        throw notYet();
    }

    public static Worker startWsServer(Worker.MsgCallback<List<Worker.Msg>> onMessage, WXUseInfo useInfo, LiveInfo liveInfo) {
        throw notYet();
    }

    /** The WeChat account bound on this phone. */
    public static class WXUseInfo implements Serializable {
        private String nickname;
        private String headImg;
        private String cookie;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }
    }

    /** The live room the account joined. */
    public static class LiveInfo implements Serializable {
        private String liveId;

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }
    }
}

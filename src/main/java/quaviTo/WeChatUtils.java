package quaviTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * WeChat Channels connector: the live helper's QR login (the bound account), joining the account's
 * live room, and its messages, products, product pops and comments.
 */
public class WeChatUtils {

    private static final String HELPER = "https://channels.weixin.qq.com/cgi-bin/mmfinderassistant-bin";

    /** A login QR of WeChat Channels' helper: {qrcode, token}. */
    public static JSONObject getLoginQrcode() {
        return data(DYUtils.getResult(HELPER + "/auth/auth_login_code", new HashMap<>(), (text, conn) -> text));
    }

    /** The state of a login QR; once confirmed it carries the account (WXUseInfo's fields). */
    public static JSONObject checkQrcode(String token) {
        return data(DYUtils.getResult(HELPER + "/auth/auth_login_status?token=" + token, new HashMap<>(), (text, conn) -> text));
    }

    /** Joins the account's live room as its helper; null when the account is not live. */
    public static LiveInfo checkAndJoin(WXUseInfo useInfo) {
        JSONObject data = call("/live/join_live", useInfo, null);
        return data.getString("liveId") == null || data.getString("liveId").isEmpty() ? null : data.toJavaObject(LiveInfo.class);
    }

    /**
     * Reads the joined room's comments, joins, likes, follows and gifts. The helper page gets them
     * pushed; here its polling call (the same messages after a sequence number) is used.
     */
    public static Worker startWsServer(Worker.MsgCallback<List<Worker.Msg>> onMessage, WXUseInfo useInfo, LiveInfo liveInfo) {
        return new DYUtils.PollWorker(onMessage) {
            private volatile long seq;

            @Override
            protected long poll(List<Worker.Msg> msgs) {
                JSONObject data = call("/live/msg", useInfo, json("liveId", liveInfo.getLiveId(), "seq", seq));
                seq = data.getLongValue("seq");
                for (int i = 0; i < data.getJSONArray("msgs").size(); i++) {
                    JSONObject m = data.getJSONArray("msgs").getJSONObject(i);
                    msgs.add(msg(m.getString("type"), m.getString("nickname"), m.getString("content"),
                            m.getIntValue("count"), m.getString("id")));
                }
                return data.getLongValue("interval");
            }
        };
    }

    /** The room's products. */
    public static DYUtils.Page products(WXUseInfo useInfo, LiveInfo liveInfo) {
        JSONArray list = call("/live/products", useInfo, json("liveId", liveInfo.getLiveId())).getJSONArray("products");
        DYUtils.Page page = new DYUtils.Page();
        page.setProducts(new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            DYUtils.Product p = new DYUtils.Product();
            p.setCardId(list.getJSONObject(i).getString("productId"));
            p.setName(list.getJSONObject(i).getString("title"));
            p.setImageUrl(list.getJSONObject(i).getString("img"));
            page.getProducts().add(p);
        }
        return page;
    }

    /** Pops a product card up in the room. */
    public static void promote(WXUseInfo useInfo, LiveInfo liveInfo, String productId) {
        call("/live/promote", useInfo, json("liveId", liveInfo.getLiveId(), "productId", productId));
    }

    /** Posts a comment in the room as the anchor. */
    public static void postComment(WXUseInfo useInfo, LiveInfo liveInfo, String content) {
        call("/live/post_comment", useInfo, json("liveId", liveInfo.getLiveId(), "content", content));
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject call(String path, WXUseInfo useInfo, JSONObject body) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", useInfo.getCookie());
        return data(DYUtils.post(HELPER + path, headers,
                RequestBody.create(body == null ? "{}" : body.toJSONString(), MediaType.get("application/json"))));
    }

    /** The data of an {errCode, data} reply; an errCode other than 0 throws. */
    private static JSONObject data(String text) {
        JSONObject json = JSON.parseObject(text);
        if (json == null || json.getIntValue("errCode") != 0) {
            throw new IllegalStateException("WeChat Channels: " + text);
        }
        return json.getJSONObject("data");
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

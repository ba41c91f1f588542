package quaviTo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.SystemConstant;

import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import quaviTo.dy.CommonInfoResp;

/**
 * Douyin connector: the account's QR login, a linked live room's messages, and the shop back-end's
 * calls (room status, csrf token, comments, replies, products, product card, room figures), with
 * its product, page, account and captured-request beans.
 */
public class DYUtils {

    private static final String PASSPORT = "https://sso.douyin.com";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A new login QR of the Douyin passport for service: {qrcode_index_url, token}. */
    public static JSONObject getLoginQrcode(String service) throws IOException {
        return passport("/get_qrcode/", new FormBody.Builder().add("service", service).build());
    }

    /**
     * The state of a login QR: status "1" waiting, "2" scanned, "3" confirmed (with the session's
     * cookie and user_id), "5" expired.
     */
    public static JSONObject checkQrconnect(String token) throws IOException {
        return passport("/check_qrconnect/", new FormBody.Builder().add("token", token).build());
    }

    private static JSONObject passport(String path, FormBody body) throws IOException {
        Request request = new Request.Builder().url(SystemConstant.fileUrl(PASSPORT + path)).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            JSONObject json = JSON.parseObject(response.body().string());
            if (json == null || json.getIntValue("error_code") != 0 || json.getJSONObject("data") == null) {
                throw new IOException("Douyin passport: " + json);
            }
            return json.getJSONObject("data");
        }
    }

    private static final String BUYIN = "https://buyin.jinritemai.com";

    /**
     * Reads a linked Douyin room's messages. The live room's push channel is a websocket; here its
     * polling fetch (the same messages, a cursor and the next interval) is used instead.
     */
    public static Worker startWsServer(Context context, JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage) {
        return new RoomWorker(data.getString("roomId"), onMessage);
    }

    static class RoomWorker extends PollWorker {
        private final String roomId;
        private volatile String cursor = "0";

        RoomWorker(String roomId, Worker.MsgCallback<List<Worker.Msg>> onMessage) {
            super(onMessage);
            this.roomId = roomId;
        }

        @Override
        protected long poll(List<Worker.Msg> msgs) {
            JSONObject body = getResult("https://live.douyin.com/webcast/im/fetch/?room_id=" + roomId + "&cursor=" + cursor,
                    new HashMap<>(), (text, conn) -> JSON.parseObject(text).getJSONObject("data"));
            cursor = body.getString("cursor");
            for (int i = 0; i < body.getJSONArray("messages").size(); i++) {
                JSONObject m = body.getJSONArray("messages").getJSONObject(i);
                msgs.add(msg(METHODS.getOrDefault(m.getString("method"), Worker.MsgType.CHAT.getValue()),
                        m.getJSONObject("user").getString("nickname"), m.getString("content"), m.getIntValue("count"),
                        m.getString("msg_id")));
            }
            return body.getLongValue("fetch_interval");
        }
    }

    /**
     * A live room read by polling, in place of the platform's websocket push: each poll adds the
     * messages since the last one and gives the wait before the next (at least 200 ms; 1 s after a
     * failed poll). Used by the Douyin, Kuaishou and WeChat Channels connectors.
     */
    abstract static class PollWorker extends Worker.BaseWorker {
        private final Worker.MsgCallback<List<Worker.Msg>> onMessage;

        PollWorker(Worker.MsgCallback<List<Worker.Msg>> onMessage) {
            this.onMessage = onMessage;
        }

        /** Adds the room's new messages to msgs; returns the interval before the next poll. */
        protected abstract long poll(List<Worker.Msg> msgs) throws Exception;

        @Override
        protected void start0() {
            service = Executors.newSingleThreadScheduledExecutor();
            service.schedule(this::fetch, 0, TimeUnit.MILLISECONDS);
        }

        private void fetch() {
            long next = 1000;
            try {
                List<Worker.Msg> msgs = new ArrayList<>();
                next = poll(msgs);
                if (!msgs.isEmpty()) {
                    onMessage.callback(msgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (living.get()) {
                service.schedule(this::fetch, Math.max(next, 200), TimeUnit.MILLISECONDS);
            }
        }

        /** One message as the app reads it; a count under 1 counts as 1. */
        static Worker.Msg msg(String type, String nickname, String content, int count, String id) {
            Worker.Msg msg = new Worker.Msg();
            msg.setType(type);
            msg.setUserNickname(nickname);
            msg.setContent(content);
            msg.setCount(Math.max(1, count));
            msg.setMsgId(id);
            msg.setContentDate(System.currentTimeMillis());
            return msg;
        }
    }

    private static final Map<String, String> METHODS = Map.of("WebcastChatMessage", "Chat", "WebcastMemberMessage", "Member",
            "WebcastLikeMessage", "Like", "WebcastSocialMessage", "Social", "WebcastGiftMessage", "Gift");

    /** One page of the shop back-end's comments of the room, from cursor ("0" first). */
    public static CommonInfoResp getXhcImList(String cookie, String csrf, String roomId, String cursor, String internalExt, String webId, String liveControlUrl) {
        Map<String, String> headers = headers(cookie, csrf);
        headers.put("Referer", liveControlUrl);
        return getResult(BUYIN + "/api/anchor/comment/info?room_id=" + roomId + "&cursor=" + cursor
                        + "&internal_ext=" + encode(internalExt) + "&webid=" + webId, headers,
                (text, conn) -> data(text).toJavaObject(CommonInfoResp.class));
    }

    /** Posts a comment (operate_type 2) or a reply to a viewer's comment (1) as the anchor. */
    public static void postComment(String jsonBody, String cookie, String webId, String csrf) {
        post(BUYIN + "/api/anchor/comment/operate?webid=" + webId, headers(cookie, csrf),
                RequestBody.create(jsonBody, MediaType.get("application/json")));
    }

    /** Pops the product card cardId up in the live room (the one shown before is prevCardId). */
    public static void xhcList(String cardId, String prevCardId, XHCData popUrl) {
        Map<String, String> headers = headers(popUrl.getCookie(), popUrl.getCsrfCookie());
        headers.put("Referer", popUrl.getReferer() == null ? "" : popUrl.getReferer());
        FormBody.Builder body = new FormBody.Builder().add("promotion_id", cardId);
        if (prevCardId != null) {
            body.add("cancel_promotion_id", prevCardId);
        }
        post(popUrl.getUrl(), headers, body.build());
    }

    /** The account's room id while it is live, else "". */
    public static String getRoomAndStatus1(String cookie, String webId) {
        JSONObject data = getResult(BUYIN + "/api/anchor/livepc/room_status?webid=" + webId, headers(cookie, null),
                (text, conn) -> data(text));
        return data.getIntValue("status") == 2 ? data.getString("room_id") : "";
    }

    /** The csrf token the shop back-end wants on its writes. */
    public static String getXhcSessionId(String cookie, String webId) {
        return getResult(BUYIN + "/api/anchor/livepc/csrf_token?webid=" + webId, headers(cookie, null),
                (text, conn) -> data(text).getString("csrf_token"));
    }

    /** The room's products, from the captured product-list request. */
    public static Page listProduct1(String cookie, String cursor, XHCData productUrl) {
        Map<String, String> headers = headers(cookie, null);
        headers.put("User-Agent", productUrl.getUsage() == null ? "" : productUrl.getUsage());
        return getResult(productUrl.getUrl(), headers, (text, conn) -> {
            Page page = new Page();
            page.setProducts(new ArrayList<>());
            JSONArray list = data(text).getJSONArray("promotions");
            for (int i = 0; i < list.size(); i++) {
                Product p = new Product();
                p.setCardId(list.getJSONObject(i).getString("promotion_id"));
                p.setName(list.getJSONObject(i).getString("title"));
                p.setImageUrl(list.getJSONObject(i).getString("cover"));
                page.getProducts().add(p);
            }
            return page;
        });
    }

    /** The room's figures from the captured dashboard request. */
    public static LiveData getLiveData1(XHCData data) {
        return getResult(data.getUrl(), headers(data.getCookie(), null), (text, conn) -> {
            JSONObject d = data(text);
            LiveData live = new LiveData();
            live.setOlineUser(d.getString("online_user_cnt"));
            live.setTotalUser(d.getString("watch_ucnt"));
            live.setCreateFans(d.getString("incr_fans_cnt"));
            live.setOrderCount(d.getString("pay_order_cnt"));
            live.setTradingVolume(d.getString("gmv"));
            return live;
        });
    }

    /** GET url (on the stand-in when zb.base_url is set) with headers; handler gets the body text. */
    public static <T> T getResult(String url, Map<String, String> headers, BiFunction<String, HttpURLConnection, T> handler) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(SystemConstant.fileUrl(url)).openConnection();
            headers.forEach((k, v) -> {
                if (v != null) conn.setRequestProperty(k, v);
            });
            try (InputStream in = conn.getInputStream()) {
                return handler.apply(new String(in.readAllBytes(), StandardCharsets.UTF_8), conn);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String post(String url, Map<String, String> headers, RequestBody body) {
        Request.Builder request = new Request.Builder().url(SystemConstant.fileUrl(url)).post(body);
        headers.forEach((k, v) -> {
            if (v != null) request.header(k, v);
        });
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> headers(String cookie, String csrf) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        headers.put("X-Secsdk-Csrf-Token", csrf);
        return headers;
    }

    /** The data of a {code, data} reply; a code other than 0 throws. */
    private static JSONObject data(String text) {
        JSONObject json = JSON.parseObject(text);
        if (json == null || json.getIntValue("code") != 0) {
            throw new IllegalStateException("Douyin: " + text);
        }
        return json.getJSONObject("data");
    }

    static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** A product card of the live room: name, card id and picture. */
    public static class Product implements Serializable {
        private String name;
        private String cardId;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** The products of a live room. */
    public static class Page implements Serializable {
        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    /** The account logged in on a platform's back-end; check tells the login passed. */
    public static class UserInfo implements Serializable {
        private String userName;
        private String secUid;
        private String img;
        private boolean check;
        private String roomId;
        private String authorId;

        public UserInfo(String userName, String secUid, String img, boolean check) {
            this.userName = userName;
            this.secUid = secUid;
            this.img = img;
            this.check = check;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSecUid() {
            return secUid;
        }

        public void setSecUid(String secUid) {
            this.secUid = secUid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isCheck() {
            return check;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }
    }

    /** A request captured from the shop back-end's page, replayed later. */
    public static class XHCData implements Serializable {
        private String cookie;
        private String url;
        private String usage;
        private String referer;
        private String csrfCookie;

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public String getReferer() {
            return referer;
        }

        public void setReferer(String referer) {
            this.referer = referer;
        }

        public String getCsrfCookie() {
            return csrfCookie;
        }

        public void setCsrfCookie(String csrfCookie) {
            this.csrfCookie = csrfCookie;
        }
    }
}

package quaviTo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.base.SystemConstant;

import java.io.IOException;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import quaviTo.dy.CommonInfoResp;

/**
 * Douyin live-room connector: the account's QR login, its product card, product page, account and
 * captured-request beans. The other calls to Douyin's web APIs come with the comment readers; until
 * then each says so when called (only the douyin-zy/-xhc pop controls and a linked room reach them).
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

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The Douyin connector comes with the comment readers");
    }

    public static Worker startWsServer(Context context, JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage) {
        throw notYet();
    }

    public static CommonInfoResp getXhcImList(String cookie, String csrf, String roomId, String cursor, String internalExt, String webId, String liveControlUrl) {
        throw notYet();
    }

    public static void replay1(String jsonBody, String cookie, String webId, String csrf) {
        throw notYet();
    }

    public static void xhcList(String prevCardId, String cardId, XHCData popUrl) {
        throw notYet();
    }

    public static String getRoomAndStatus1(String cookie, String webId) {
        throw notYet();
    }

    public static String getXhcSessionId(String cookie, String webId) {
        throw notYet();
    }

    public static Page listProduct1(String cookie, String cursor, XHCData productUrl) {
        throw notYet();
    }

    public static LiveData getLiveData1(XHCData data) {
        throw notYet();
    }

    public static <T> T getResult(String url, Map<String, String> headers, BiFunction<String, HttpURLConnection, T> handler) {
        throw notYet();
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

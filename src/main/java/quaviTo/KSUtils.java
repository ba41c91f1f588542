package quaviTo;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.common.IWorkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Kuaishou connector: a linked live room's feed, the local-life helper's calls ("tg": live id,
 * account name, comments, products, pop, comment, room figures) and the shop assistant's calls
 * ("xhc": room id, comments, products, pop, comment).
 */
public class KSUtils {

    private static final String LBS = "https://lbs.kuaishou.com/rest/locallife/live/pc/b";
    private static final String SHOP = "https://zs.kwaixiaodian.com/rest/pc/live/assistant";

    /**
     * Reads a linked room's comments, joins, likes, follows and gifts. Kuaishou pushes them over a
     * websocket; here its polling feed (the same feeds, a cursor and the next interval) is used.
     */
    public static Worker startWsServer(JSONObject data, Worker.MsgCallback<List<Worker.Msg>> onMessage, IWorkCallback workCallback) {
        String roomId = data.getString("roomId");
        return new DYUtils.PollWorker(onMessage) {
            private volatile String pcursor = "";

            @Override
            protected long poll(List<Worker.Msg> msgs) {
                JSONObject body = data(DYUtils.getResult("https://live.kuaishou.com/live_api/liveroom/feeds?liveStreamId="
                        + roomId + "&pcursor=" + pcursor, new HashMap<>(), (text, conn) -> text));
                pcursor = body.getString("pcursor");
                JSONArray feeds = body.getJSONArray("feeds");
                for (int i = 0; i < feeds.size(); i++) {
                    JSONObject feed = feeds.getJSONObject(i);
                    Worker.Msg msg = msg(feed.getString("type"), feed.getJSONObject("user").getString("userName"),
                            feed.getString("content"), feed.getIntValue("count"), feed.getString("id"));
                    msg.setSecUid(feed.getJSONObject("user").getString("principalId"));
                    msgs.add(msg);
                }
                return body.getLongValue("interval");
            }
        };
    }

    /** The shop account's live room id, "" when it is not live. */
    public static String getRoomId(String cookie) {
        return data(get(SHOP + "/room", cookie)).getString("liveStreamId");
    }

    /** The room's comments as the shop assistant lists them. */
    public static List<Worker.Msg> getXHCPop(DYUtils.UserInfo userInfo, String cookie, String roomId) {
        JSONArray comments = data(get(SHOP + "/comments?liveStreamId=" + roomId, cookie)).getJSONArray("comments");
        List<Worker.Msg> msgs = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            JSONObject c = comments.getJSONObject(i);
            Worker.Msg msg = new Worker.Msg();
            msg.setMsgId(c.getString("commentId"));
            msg.setSecUid(c.getString("userId"));
            msg.setUserNickname(c.getString("userName"));
            msg.setContent(c.getString("content"));
            msgs.add(msg);
        }
        return msgs;
    }

    public static void popItem(String webId, String cardId, String cookie, String traceId) {
        post(SHOP + "/item/pop", cookie, "liveStreamId", webId, "itemId", cardId, "traceId", traceId);
    }

    /** The shop room's id and its products; null when the account has no room. */
    public static Pair<String, DYUtils.Page> product(String cookie, String traceId) {
        JSONObject data = data(get(SHOP + "/items?traceId=" + traceId, cookie));
        String roomId = data.getString("liveStreamId");
        return roomId == null || roomId.isEmpty() ? null : new Pair<>(roomId, page(data.getJSONArray("items")));
    }

    public static void postComment(String webId, String text, String cookie, String traceId) {
        post(SHOP + "/comment", cookie, "liveStreamId", webId, "content", text, "traceId", traceId);
    }

    /** The local-life account's live id, "" when it is not live. */
    public static String live(DYUtils.UserInfo userInfo, String cookie) {
        return data(get(LBS + "/liveInfo", cookie)).getString("liveId");
    }

    public static String getUserName(DYUtils.UserInfo userInfo, String cookie) {
        return data(get(LBS + "/userInfo", cookie)).getString("userName");
    }

    public static void pop(DYUtils.UserInfo userInfo, String cookie, String cardId) {
        post(LBS + "/item/pop", cookie, "liveId", userInfo.getRoomId(), "itemId", cardId);
    }

    public static DYUtils.Page getProduct(DYUtils.UserInfo userInfo, String cookie) {
        return page(data(get(LBS + "/items?liveId=" + userInfo.getRoomId(), cookie)).getJSONArray("items"));
    }

    /** Posts a comment in the room as the anchor. */
    public static void postComment(DYUtils.UserInfo userInfo, String cookie, String text) {
        post(LBS + "/comment", cookie, "liveId", userInfo.getRoomId(), "content", text);
    }

    public static LiveData liveData(DYUtils.UserInfo userInfo, String cookie, String ksTGToken) {
        JSONObject d = data(get(LBS + "/live/client-data?liveId=" + userInfo.getRoomId() + "&token=" + ksTGToken, cookie));
        LiveData live = new LiveData();
        live.setOlineUser(d.getString("onlineCount"));
        live.setTotalUser(d.getString("watchCount"));
        live.setCreateFans(d.getString("newFans"));
        live.setOrderCount(d.getString("orderCount"));
        return live;
    }

    /** Comments after lastPreTime: {nextRequestTime, comments[{useId, feedId, userName, content}]}. */
    public static JSONObject getChat(DYUtils.UserInfo userInfo, String cookie, String lastPreTime) {
        return data(get(LBS + "/comments?liveId=" + userInfo.getRoomId() + "&lastPreTime="
                + DYUtils.encode(lastPreTime), cookie));
    }

    private static DYUtils.Page page(JSONArray items) {
        DYUtils.Page page = new DYUtils.Page();
        page.setProducts(new ArrayList<>());
        for (int i = 0; i < items.size(); i++) {
            DYUtils.Product p = new DYUtils.Product();
            p.setCardId(items.getJSONObject(i).getString("itemId"));
            p.setName(items.getJSONObject(i).getString("title"));
            p.setImageUrl(items.getJSONObject(i).getString("imageUrl"));
            page.getProducts().add(p);
        }
        return page;
    }

    private static String get(String url, String cookie) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        return DYUtils.getResult(url, headers, (text, conn) -> text);
    }

    private static void post(String url, String cookie, String... kv) {
        JSONObject body = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            body.put(kv[i], kv[i + 1]);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        data(DYUtils.post(url, headers, RequestBody.create(body.toJSONString(), MediaType.get("application/json"))));
    }

    /** The data of a {result, data} reply; a result other than 1 throws. */
    private static JSONObject data(String text) {
        JSONObject json = JSON.parseObject(text);
        if (json == null || json.getIntValue("result") != 1) {
            throw new IllegalStateException("Kuaishou: " + text);
        }
        return json.getJSONObject("data");
    }
}

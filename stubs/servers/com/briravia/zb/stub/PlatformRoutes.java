// Stand-in for the live platforms' web APIs that the app's connectors call (not the real
// platforms): Douyin's live room (polled messages) and shop back-end (room status, csrf token,
// comments, replies, products, product card, room figures), Kuaishou's live feed, local-life
// helper and shop assistant, and WeChat Channels' live helper (QR login, join, messages, products,
// pops, comments). The connectors reach it through SystemConstant.fileUrl (zb.base_url). Rooms,
// and the comments, entries, likes, follows and gifts in them, come from a test's own Java calls;
// the replies and product pops the app sends are recorded per room.
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.briravia.zb.stub.Backend.json;

public final class PlatformRoutes {

    /** A live room: its platform, the account streaming it, its products and what happens in it. */
    static final class Room {
        final String id, platform, account;
        final List<JSONObject> products = new ArrayList<>();
        final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
        final List<JSONObject> replies = Collections.synchronizedList(new ArrayList<>());
        final List<JSONObject> pops = Collections.synchronizedList(new ArrayList<>());
        final String csrf = UUID.randomUUID().toString();
        volatile int read;

        Room(String id, String platform, String account) {
            this.id = id;
            this.platform = platform;
            this.account = account;
        }
    }

    private static final AtomicLong IDS = new AtomicLong(7_300_000_000L);
    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();
    /** WeChat login QR tokens: empty while waiting, else the account that confirmed. */
    private static final Map<String, JSONObject> WX_QR = new ConcurrentHashMap<>();

    private PlatformRoutes() {
    }

    public static void register(Backend b) {
        for (String prefix : new String[]{"/webcast/", "/api/anchor/", "/compass_api/", "/live_api/", "/rest/",
                "/cgi-bin/mmfinderassistant-bin/"}) {
            b.context(prefix, PlatformRoutes::exchange);
        }
    }

    // ---------------------------------------------------------------- a test's own calls

    /**
     * Opens a live room of platform ("douyin", "kuaishou", "wechat") streamed by account (its id in
     * the session cookie; null for a room only linked by its address) with products, returns its id.
     */
    public static String openRoom(String platform, String account, String... products) {
        Room room = new Room(String.valueOf(IDS.incrementAndGet()), platform, account);
        for (int i = 0; i < products.length; i++) {
            room.products.add(json("id", room.id + "0" + (i + 1), "title", products[i], "img", "https://img.example/p" + i + ".png"));
        }
        ROOMS.put(room.id, room);
        return room.id;
    }

    /** Something a viewer does in the room: type Chat, Member, Like, Social or Gift. */
    public static void post(String roomId, String type, String nick, String content, int count) {
        Room room = ROOMS.get(roomId);
        room.events.add(json("id", roomId + "-" + room.events.size(), "type", type, "nick", nick,
                "uid", "u" + Math.abs(nick.hashCode()), "content", content, "count", count));
    }

    /** How many of the room's events the platform has handed out so far. */
    public static int read(String roomId) {
        return ROOMS.get(roomId).read;
    }

    public static List<JSONObject> replies(String roomId) {
        return new ArrayList<>(ROOMS.get(roomId).replies);
    }

    public static List<JSONObject> pops(String roomId) {
        return new ArrayList<>(ROOMS.get(roomId).pops);
    }

    /** The account scans and confirms the WeChat login QR whose link is qrUrl. */
    public static void confirmWechatQr(String qrUrl, String account) {
        WX_QR.computeIfPresent(qrUrl.substring(qrUrl.indexOf("token=") + 6), (k, v) -> json("nickname", "视频号" + account,
                "headImg", "https://img.example/" + account + ".png", "cookie", "wxuin=" + account + "; sid=" + UUID.randomUUID()));
    }

    // ---------------------------------------------------------------- the platforms' calls

    private static void exchange(HttpExchange ex) throws IOException {
        JSONObject req;
        try (InputStream in = ex.getRequestBody()) {
            req = Backend.parseBody(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) req.putAll(Backend.parseBody(query));
        String path = ex.getRequestURI().getPath(), cookie = ex.getRequestHeaders().getFirst("Cookie");
        System.out.println(ex.getRequestMethod() + " " + path);
        JSONObject out;
        try {
            out = path.startsWith("/cgi-bin/") ? wechat(path, req, cookie)
                    : path.startsWith("/rest/") || path.startsWith("/live_api/") ? kuaishou(path, req, cookie)
                    : douyin(path, req, cookie, ex.getRequestHeaders().getFirst("X-Secsdk-Csrf-Token"));
        } catch (RuntimeException e) {
            System.out.println("platform stand-in: " + e.getMessage());
            out = json("code", 1, "result", 0, "errCode", 1, "message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JSONObject douyin(String path, JSONObject r, String cookie, String csrf) {
        if (path.equals("/webcast/im/fetch/")) {
            Room room = room(r.getString("room_id"));
            int from = r.getIntValue("cursor");
            JSONArray messages = new JSONArray();
            for (JSONObject e : since(room, from, null)) {
                messages.add(json("method", "Webcast" + e.getString("type") + "Message", "msg_id", e.get("id"),
                        "user", json("nickname", e.get("nick")), "content", e.get("content"), "count", e.get("count")));
            }
            return json("status_code", 0, "data", json("messages", messages, "cursor", String.valueOf(from + messages.size()),
                    "fetch_interval", 300));
        }
        // Calls without a room id are about the session's own room.
        Room room = r.containsKey("room_id") ? room(r.getString("room_id")) : byAccount("douyin", cookie);
        if (room != null && room.account != null && !room.account.equals(account(cookie, room.account))) {
            throw new IllegalArgumentException("no permission");
        }
        if ((path.endsWith("/setcurrent") || path.endsWith("/comment/operate")) && !room.csrf.equals(csrf)) {
            throw new IllegalArgumentException("csrf token invalid");
        }
        Object data = switch (path) {
            case "/api/anchor/livepc/room_status" -> room == null ? json("room_id", "", "status", 4) : json("room_id", room.id, "status", 2);
            case "/api/anchor/livepc/csrf_token" -> json("csrf_token", room.csrf);
            case "/api/anchor/livepc/promotions_v2" -> {
                JSONArray list = new JSONArray();
                room.products.forEach(p -> list.add(json("promotion_id", p.get("id"), "title", p.get("title"), "cover", p.get("img"))));
                yield json("promotions", list);
            }
            case "/api/anchor/livepc/setcurrent" -> pop(room, r.getString("promotion_id"), r.getString("cancel_promotion_id"));
            case "/api/anchor/comment/info" -> {
                int from = r.getIntValue("cursor");
                JSONArray list = new JSONArray();
                for (JSONObject e : since(room, from, "Chat")) {
                    list.add(json("uid", e.get("uid"), "nick_name", e.get("nick"), "content", e.get("content"), "comment_id", e.get("id")));
                }
                yield json("comment_infos", list, "cursor", String.valueOf(room.events.size()),
                        "internal_ext", "wss_push_did:" + room.id + "|fetch_time:" + System.currentTimeMillis(), "next_fetch_interval", 300);
            }
            case "/api/anchor/comment/operate" -> reply(room, r.getString("content"), r.getString("comment_id"));
            case "/compass_api/author/live/live_screen/core_data" -> json("online_user_cnt", String.valueOf(count(room, "Member")),
                    "watch_ucnt", String.valueOf(count(room, "Member")), "incr_fans_cnt", String.valueOf(count(room, "Social")),
                    "pay_order_cnt", "0", "gmv", "0");
            default -> throw new IllegalArgumentException("unknown path " + path);
        };
        return json("code", 0, "data", data);
    }

    private static JSONObject kuaishou(String path, JSONObject r, String cookie) {
        Object data;
        if (path.equals("/live_api/liveroom/feeds")) {
            Room room = room(r.getString("liveStreamId"));
            int from = r.getIntValue("pcursor");
            JSONArray feeds = new JSONArray();
            for (JSONObject e : since(room, from, null)) {
                feeds.add(json("id", e.get("id"), "type", e.get("type"), "user", json("userName", e.get("nick"), "principalId", e.get("uid")),
                        "content", e.get("content"), "count", e.get("count")));
            }
            data = json("feeds", feeds, "pcursor", String.valueOf(from + feeds.size()), "interval", 300);
        } else {
            Room room = byAccount("kuaishou", cookie);
            if (room == null) {
                data = json("liveId", "", "liveStreamId", "", "userName", account(cookie, null));
            } else {
                String action = path.substring(path.lastIndexOf("/b/") > 0 ? path.lastIndexOf("/b/") + 3 : path.lastIndexOf("/assistant/") + 11);
                data = switch (action) {
                    case "liveInfo", "room" -> json("liveId", room.id, "liveStreamId", room.id);
                    case "userInfo" -> json("userName", "快手" + room.account);
                    case "items" -> {
                        JSONArray items = new JSONArray();
                        room.products.forEach(p -> items.add(json("itemId", p.get("id"), "title", p.get("title"), "imageUrl", p.get("img"))));
                        yield json("liveStreamId", room.id, "items", items);
                    }
                    case "item/pop" -> pop(room, r.getString("itemId"), null);
                    case "comment" -> reply(room, r.getString("content"), null);
                    case "comments" -> {
                        int from = r.getIntValue("lastPreTime");
                        JSONArray list = new JSONArray();
                        for (JSONObject e : since(room, from, "Chat")) {
                            list.add(json("useId", e.get("uid"), "userId", e.get("uid"), "feedId", e.get("id"), "commentId", e.get("id"),
                                    "userName", e.get("nick"), "content", e.get("content")));
                        }
                        yield json("nextRequestTime", String.valueOf(room.events.size()), "comments", list);
                    }
                    case "live/client-data" -> json("onlineCount", String.valueOf(count(room, "Member")), "watchCount",
                            String.valueOf(count(room, "Member")), "newFans", String.valueOf(count(room, "Social")), "orderCount", "0");
                    default -> throw new IllegalArgumentException("unknown path " + path);
                };
            }
        }
        return json("result", 1, "data", data);
    }

    private static JSONObject wechat(String path, JSONObject r, String cookie) {
        String action = path.substring("/cgi-bin/mmfinderassistant-bin/".length());
        Object data;
        if (action.equals("auth/auth_login_code")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            WX_QR.put(token, new JSONObject());
            data = json("qrcode", "https://channels.weixin.qq.com/mobile/confirm_login.html?token=" + token, "token", token);
        } else if (action.equals("auth/auth_login_status")) {
            JSONObject account = WX_QR.get(r.getString("token"));
            if (account == null) throw new IllegalArgumentException("二维码已过期");
            data = account.isEmpty() ? json("status", 0) : json("status", 1, "account", account);
        } else {
            Room room = byAccount("wechat", cookie);
            if (room == null || (!action.equals("live/join_live") && !room.id.equals(r.getString("liveId")))) {
                data = json("liveId", "");
            } else {
                data = switch (action) {
                    case "live/join_live" -> json("liveId", room.id);
                    case "live/msg" -> {
                        int from = r.getIntValue("seq");
                        JSONArray msgs = new JSONArray();
                        for (JSONObject e : since(room, from, null)) {
                            msgs.add(json("id", e.get("id"), "type", e.get("type"), "nickname", e.get("nick"),
                                    "content", e.get("content"), "count", e.get("count")));
                        }
                        yield json("msgs", msgs, "seq", from + msgs.size(), "interval", 300);
                    }
                    case "live/products" -> {
                        JSONArray list = new JSONArray();
                        room.products.forEach(p -> list.add(json("productId", p.get("id"), "title", p.get("title"), "img", p.get("img"))));
                        yield json("products", list);
                    }
                    case "live/promote" -> pop(room, r.getString("productId"), null);
                    case "live/post_comment" -> reply(room, r.getString("content"), null);
                    default -> throw new IllegalArgumentException("unknown path " + path);
                };
            }
        }
        return json("errCode", 0, "data", data);
    }

    // ---------------------------------------------------------------- helpers

    private static Room room(String id) {
        Room room = id == null ? null : ROOMS.get(id);
        if (room == null) throw new IllegalArgumentException("no room " + id);
        return room;
    }

    /** The platform's room streamed by the account whose id is a value in the cookie. */
    private static Room byAccount(String platform, String cookie) {
        for (Room room : ROOMS.values()) {
            if (room.platform.equals(platform) && room.account != null && room.account.equals(account(cookie, room.account))) {
                return room;
            }
        }
        return null;
    }

    /** want if the cookie holds it as a value, else the cookie's first value. */
    private static String account(String cookie, String want) {
        String first = null;
        for (String pair : String.valueOf(cookie).split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length < 2) continue;
            if (kv[1].equals(want)) return want;
            if (first == null) first = kv[1];
        }
        return first;
    }

    private static List<JSONObject> since(Room room, int from, String type) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> events = new ArrayList<>(room.events);
        room.read = Math.max(room.read, events.size());
        for (int i = Math.max(0, from); i < events.size(); i++) {
            if (type == null || type.equals(events.get(i).getString("type"))) out.add(events.get(i));
        }
        return out;
    }

    private static long count(Room room, String type) {
        return new ArrayList<>(room.events).stream().filter(e -> type.equals(e.getString("type"))).count();
    }

    private static JSONObject pop(Room room, String id, String prev) {
        if (room.products.stream().noneMatch(p -> p.getString("id").equals(id))) {
            throw new IllegalArgumentException("no product " + id);
        }
        room.pops.add(json("id", id, "prev", prev));
        return json("id", id);
    }

    private static JSONObject reply(Room room, String content, String commentId) {
        if (content == null || content.isEmpty()) throw new IllegalArgumentException("empty comment");
        room.replies.add(json("content", content, "commentId", commentId));
        return json("content", content);
    }
}

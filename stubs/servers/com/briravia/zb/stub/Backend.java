// Stand-in for the app's backend (not the real server): a small HTTP server that does the work
// for real but keeps everything in memory. Used in-process by the tests and started by hand for
// tries: java com.briravia.zb.stub.Backend [port]
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {

    /** One route: gets the caller (null on open paths) and the request JSON, returns a reply. */
    public interface Handler {
        Object handle(User user, JSONObject req) throws Exception;
    }

    /** A registered user. {@code store} is a generic per-user store for later features. */
    public static class User {
        public final long id;
        public final String phone;
        String salt;
        String hash;
        public int value;
        public int soundValue;
        String dyHkToken;
        public final List<JSONObject> ledger = new ArrayList<>();          // oldest first
        public final Map<String, Object> store = new LinkedHashMap<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        /** The per-user list kept in {@code store} under name, created on first use. */
        @SuppressWarnings("unchecked")
        public <T> List<T> list(String name) {
            return (List<T>) store.computeIfAbsent(name, k -> new ArrayList<T>());
        }
    }

    /** A thrown failure; handlers may throw it instead of returning fail(...). */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private record Sms(String code, long sentAt, long expiresAt) {}

    static final long SMS_RESEND_MS = 60_000, SMS_TTL_MS = 5 * 60_000;
    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>(Set.of(
            "/user/login", "/user/register", "/user/forgetPassword", "/open/api/smsCode", "/app/version"));

    // All state below is guarded by "this" (dispatch runs each request under the lock).
    private final Map<String, User> users = new HashMap<>();            // by phone
    private final Map<String, User> tokens = new HashMap<>();           // session token -> user
    private final Map<String, Sms> sms = new HashMap<>();               // phone|type -> last code
    private final Map<String, Integer> redeemCodes = new HashMap<>();   // unused card keys only
    private final Map<String, Integer> soundCodes = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    /** Test-only: while set, every POST is answered with this page, as a Wi-Fi hotspot's sign-in page answers. */
    public volatile String hotspotPage;
    private long nextUserId = 10001;
    private JSONObject version = new JSONObject();
    private String callerToken;                                        // token of the request being handled
    public final ObjectStore files = new ObjectStore();                 // the object store stand-in (non-POST requests)

    private Backend(int port) throws IOException {
        setVersion("4.8.2", 0, "", "");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        addRoutes();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new RuntimeException("cannot start backend on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] a) {
        Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Backend stub listening on " + b.url());
    }

    // ---------------------------------------------------------------- routes

    private void addRoutes() {
        routes.put("/app/version", (u, r) -> ok(version));
        routes.put("/open/api/smsCode", this::smsCodeRoute);
        routes.put("/user/register", this::register);
        routes.put("/user/login", this::login);
        routes.put("/user/forgetPassword", this::forgetPassword);
        routes.put("/ai/token/usage/query", (u, r) -> ok(json("value", u.value, "soundValue", u.soundValue)));
        routes.put("/ai/redempt/code/redt", this::redeem);
        routes.put("/ai/sound/train/redemp", this::redeemSound);
        routes.put("/ai/token/usage/list", this::usageList);
        routes.put("/feedback/add", this::addFeedback);
        routes.put("/user/dy/hk/token", (u, r) -> {
            if (u.dyHkToken == null) u.dyHkToken = UUID.randomUUID().toString().replace("-", "");
            return ok(json("token", u.dyHkToken));
        });
        ModelRoutes.register(this);
        VoiceRoutes.register(this);
        ChangKongRoutes.register(this);
        LiveRoutes.register(this);
        CameraRoutes.register(this);
        PlatformRoutes.register(this);
    }

    private Object smsCodeRoute(User u, JSONObject r) {
        String phone = str(r, "phone");
        int type = r.getIntValue("type");
        if (phone.isEmpty()) return fail("param_err", "请输入手机号");
        if (type != 1 && type != 2) return fail("param_err", "验证码类型错误");
        if (type == 1 && users.containsKey(phone)) return fail("phone_repeat", "手机号已注册");
        if (type == 2 && !users.containsKey(phone)) return fail("user_not_found", "用户不存在");
        long now = System.currentTimeMillis();
        Sms last = sms.get(phone + "|" + type);
        if (last != null && now - last.sentAt < SMS_RESEND_MS) return fail("sms_repeat_send", "请于1分钟后重试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone + "|" + type, new Sms(code, now, now + SMS_TTL_MS));
        System.out.println("SMS to " + phone + ": " + code);
        return ok(null);
    }

    private Object register(User u, JSONObject r) {
        String phone = str(r, "phone"), password = str(r, "password");
        if (phone.isEmpty() || password.isEmpty()) return fail("param_err", "请输入手机号和密码");
        if (users.containsKey(phone)) return fail("phone_repeat", "手机号已注册");
        if (!takeSms(phone, 1, str(r, "smsCode"))) return fail("sms_err", "验证码错误");
        User n = new User(nextUserId++, phone);
        setPassword(n, password);
        users.put(phone, n);
        return reply("success", "200", "注册成功", null);
    }

    private Object login(User u, JSONObject r) {
        User n = users.get(str(r, "phone"));
        if (n == null) return fail("user_not_found", "用户不存在");
        if (!hash(n.salt, str(r, "password")).equals(n.hash)) return fail("password_err", "密码错误");
        String token = UUID.randomUUID().toString();
        tokens.put(token, n);
        return ok(json("token", token, "phone", n.phone, "userId", n.id));
    }

    private Object forgetPassword(User u, JSONObject r) {
        String phone = str(r, "phone"), password = str(r, "password");
        User n = users.get(phone);
        if (n == null) return fail("user_not_found", "用户不存在");
        if (password.isEmpty()) return fail("param_err", "请输入密码");
        if (!takeSms(phone, 2, str(r, "smsCode"))) return fail("sms_err", "验证码错误");
        setPassword(n, password);
        tokens.values().removeIf(x -> x == n);
        return reply("success", "200", "修改成功", null);
    }

    private Object redeem(User u, JSONObject r) {
        String code = str(r, "redemptCode");
        if (code.isEmpty()) return fail("param_err", "请输入卡密");
        Integer value = redeemCodes.remove(code);
        if (value == null) return fail("code_err", "卡密无效");
        u.value += value;
        addLedger(u, 100, "充值", 1, value);
        return ok(userBody(u));
    }

    private Object redeemSound(User u, JSONObject r) {
        String code = str(r, "cardCode");
        if (code.isEmpty()) return fail("param_err", "请输入卡密");
        Integer value = soundCodes.remove(code);
        if (value == null) return fail("code_err", "卡密无效");
        u.soundValue += value;
        addLedger(u, 100, "声音充值", 1, value);
        return reply("success", "200", "兑换成功", null);
    }

    private Object usageList(User u, JSONObject r) {
        int current = Math.max(1, r.getIntValue("current"));
        int total = u.ledger.size();
        List<JSONObject> records = new ArrayList<>();
        for (int i = total - 1 - (current - 1) * PAGE_SIZE; i >= 0 && records.size() < PAGE_SIZE; i--) {
            records.add(u.ledger.get(i));
        }
        return ok(json("records", records, "pages", (total + PAGE_SIZE - 1) / PAGE_SIZE,
                "current", current, "total", total));
    }

    private Object addFeedback(User u, JSONObject r) {
        if (str(r, "text").isEmpty()) return fail("param_err", "请输入反馈内容");
        JSONObject f = new JSONObject(new LinkedHashMap<>(r));
        f.put("phone", u.phone);
        f.put("createTime", now());
        feedback.add(f);
        return reply("success", "200", "提交成功", null);
    }

    // ---------------------------------------------------------------- for later paths

    /** Debits value credits from u (ledger type 2); false, and nothing changed, if not enough. */
    public synchronized boolean charge(User u, int usageType, String name, int value) {
        if (value < 0 || u.value < value) return false;
        u.value -= value;
        addLedger(u, usageType, name, 2, value);
        return true;
    }

    synchronized void addLedger(User u, int usageType, String name, int type, int value) {
        u.ledger.add(json("usageTypeName", name, "usageType", usageType, "type", type,
                "value", value, "createTime", now()));
    }

    /** Registers (or replaces) a route; open = reachable without a token. */
    public synchronized void route(String path, boolean open, Handler h) {
        routes.put(path, h);
        if (open) openPaths.add(path);
    }

    /** Serves every path under prefix with h (the platform stand-ins, which have their own replies). */
    public void context(String prefix, com.sun.net.httpserver.HttpHandler h) {
        server.createContext(prefix, h);
    }

    public static JSONObject ok(Object body) {
        return reply("success", "200", "成功", body);
    }

    public static JSONObject fail(String code, String msg) {
        return reply("fail", code, msg, null);
    }

    /** A finished reply envelope; anything else a handler returns is wrapped by ok(...). */
    public static class Reply extends JSONObject {
        private static final long serialVersionUID = 1L;

        Reply() {
            super(true);
        }
    }

    static JSONObject reply(String status, String code, String msg, Object body) {
        Reply o = new Reply();
        o.put("status", status);
        o.put("code", code);
        o.put("msg", msg);
        if (body != null) o.put("body", body);
        return o;
    }

    /** json("k1", v1, "k2", v2, ...) as an ordered JSONObject. */
    public static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String str(JSONObject r, String key) {
        String s = r.getString(key);
        return s == null ? "" : s.trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- test-only Java methods

    public synchronized String smsCode(String phone) {
        Sms last = null;
        for (int type = 1; type <= 2; type++) {
            Sms s = sms.get(phone + "|" + type);
            if (s != null && (last == null || s.sentAt >= last.sentAt)) last = s;
        }
        return last == null ? null : last.code;
    }

    public synchronized void addRedeemCode(String code, int value) {
        redeemCodes.put(code, value);
    }

    public synchronized void addSoundCode(String code, int soundValue) {
        soundCodes.put(code, soundValue);
    }

    public synchronized void grantCredits(String phone, int value) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.value += value;
        addLedger(u, 100, "充值", 1, value);
    }

    public synchronized void setVersion(String version, int status, String desc, String url) {
        this.version = json("version", version, "status", status, "desc", desc, "url", url);
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized String dyHkToken(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.dyHkToken;
    }

    /** The user registered with phone, or null. */
    public synchronized User user(String phone) {
        return users.get(phone);
    }

    // ---------------------------------------------------------------- plumbing

    JSONObject userBody(User u) {
        return json("token", callerToken, "phone", u.phone, "userId", u.id);
    }

    private boolean takeSms(String phone, int type, String code) {
        Sms s = sms.get(phone + "|" + type);
        if (s == null || code.isEmpty() || !s.code.equals(code) || System.currentTimeMillis() > s.expiresAt) {
            return false;
        }
        sms.remove(phone + "|" + type);
        return true;
    }

    private void setPassword(User u, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        u.salt = hex(salt);
        u.hash = hash(u.salt, password);
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + path);
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            files.handle(ex);
            return;
        }
        JSONObject out;
        try {
            String raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            out = dispatch(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("Token"), raw);
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("server_err", "服务异常 " + e);
        }
        String page = hotspotPage;
        byte[] bytes = (page != null ? page : out.toJSONString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page != null ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Parses the body, checks the token and runs the route, all under the lock. */
    synchronized JSONObject dispatch(String method, String path, String token, String raw) throws Exception {
        if (!"POST".equalsIgnoreCase(method)) return fail("method_err", "请使用POST");
        JSONObject req = parseBody(raw);
        User user = null;
        if (!openPaths.contains(path)) {
            user = token == null ? null : tokens.get(token);
            if (user == null) return fail("no_login", "请先登录");
        }
        callerToken = token;
        Handler h = routes.get(path);
        if (h == null) return fail("not_found", "未知接口 " + path);
        Object res;
        try {
            res = h.handle(user, req);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
        return res instanceof Reply r ? r : ok(res);
    }

    /** A JSON object body, or a form body (possibly empty) read into a JSONObject. */
    static JSONObject parseBody(String raw) {
        String s = raw.trim();
        if (s.startsWith("{")) return JSON.parseObject(s);
        JSONObject o = new JSONObject();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            o.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return o;
    }
}

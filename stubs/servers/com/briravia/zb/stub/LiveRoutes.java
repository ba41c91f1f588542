// Backend stand-in paths of the live run: the voices to start with, creating a task (its script
// packets spoken in the chosen voice), the task's reply configuration (the AI settings sealed for
// the task id), the 1.5 s monitor that answers viewers from the model's Q&A, script and
// interaction replies (spoken, credits debited), products, text rewrites and room links. Also the
// chat-model endpoints the Ark and DashScope SDKs call in client mode, and the Douyin passport's QR
// login. Tasks are kept per user in User.list("tasks"); a model's actions, events, files and bgms
// are read from its JSONObject in User.list("models") as the live-control paths keep them.
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.stub.Backend.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.briravia.zb.stub.Backend.fail;
import static com.briravia.zb.stub.Backend.json;
import static com.briravia.zb.stub.Backend.str;

public final class LiveRoutes {

    /** Credits one spoken reply costs. */
    static final int REPLY_COST = 1;
    public static final String NO_FUNDS = "算力不足，为了不影响您的使用，请尽快充值算力";

    private static final AtomicLong IDS = new AtomicLong(9_000_000);
    /** Every prompt the chat-model endpoints answered, "ark: …" or "dashscope: …", oldest first. */
    private static final List<String> LLM_CALLS = Collections.synchronizedList(new ArrayList<>());
    /** Douyin login QR tokens: null while waiting, else the account that confirmed. */
    private static final Map<String, JSONObject> QR = new ConcurrentHashMap<>();

    private LiveRoutes() {
    }

    public static void register(Backend b) {
        b.route("/ai/sound/v4/play/list", false, (u, r) -> playList(u, r));
        b.route("/ai/task/createTask", false, (u, r) -> createTask(b, u, r));
        b.route("/ai/zb/conf/list", false, (u, r) -> conf(b, u, r));
        b.route("/ai/task/monitor", false, (u, r) -> monitor(b, u, r));
        b.route("/ai/task/goods", false, (u, r) -> {
            task(u, r.getLong("taskSeq")).put("products", r.getJSONArray("product"));
            return null;
        });
        b.route("/ai/task/replace", false, (u, r) -> {
            String text = str(r, "text");
            if (text.isEmpty()) return fail("param_err", "内容不能为空");
            return json("content", Llm.chat(text).replace("\n", ""));
        });
        b.route("/live/room/bind/desc", false, (u, r) -> roomDesc(r));
        b.route("/live/room/createTask", false, (u, r) -> {
            // WeChat Channels has no room link: the connector joins the bound account's room.
            if ("wechat".equals(str(r, "url"))) return json("platform", str(r, "platform"));
            JSONObject room = roomDesc(r);
            if (room.containsKey("status")) return room;
            JSONObject t = task(u, r.getLong("aiTaskSeqCode"));
            t.put("room", room);
            return json("roomId", room.get("roomId"), "liveUrl", r.get("url"), "platform", room.get("platform"),
                    "mark", "zb" + t.get("taskId") + ":", "javascript", "");
        });
        b.route("/api/v3/chat/completions", true, (u, r) -> ark(r));
        b.route("/api/v1/services/aigc/text-generation/generation", true, (u, r) -> dashscope(r));
        b.route("/get_qrcode/", true, (u, r) -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            QR.put(token, new JSONObject());
            return raw(json("qrcode_index_url", "https://aweme.snssdk.com/qrcode?service=" + str(r, "service")
                    + "&token=" + token, "token", token));
        });
        b.route("/check_qrconnect/", true, (u, r) -> {
            JSONObject account = QR.get(str(r, "token"));
            if (account == null) return raw(json("status", "5"));
            if (account.isEmpty()) return raw(json("status", "1"));
            QR.remove(str(r, "token"));
            return raw(json("status", "3", "cookie", account.get("cookie"), "user_id", account.get("userId")));
        });
    }

    // ---------------------------------------------------------------- starting a task

    /** The model's voices (main) and the user's other cloned voices (auxiliary). */
    static Object playList(User u, JSONObject r) {
        JSONObject m = ModelRoutes.model(u, r);
        List<JSONObject> main = new ArrayList<>(), aux = new ArrayList<>();
        for (JSONObject v : ModelRoutes.readyVoices(u)) {
            (ids(m.getJSONArray("soundIds")).contains(v.getLong("soundId")) ? main : aux).add(v);
        }
        if (aux.isEmpty()) aux.addAll(main);
        return json("zbList", main, "fbList", aux);
    }

    static Object createTask(Backend b, User u, JSONObject r) {
        JSONObject m = ModelRoutes.model(u, r);
        if (!"2".equals(m.getString("trainStatus"))) return fail("param_err", "模型训练中，请稍后再试");
        JSONObject voice = ModelRoutes.readyVoice(u, r.getLong("soundId"));
        if (voice == null) return fail("param_err", "请选择主播");
        List<Long> aux = ids(r.getJSONArray("auxiliarySoundIds"));
        for (Long id : aux) {
            if (ModelRoutes.readyVoice(u, id) == null) return fail("param_err", "请选择副播");
        }
        if (u.value <= 0) return fail("not_sufficient_funds", NO_FUNDS);
        String platform = str(r, "platform");
        long taskId = IDS.incrementAndGet();
        double pitch = pitch(u, voice.getLong("soundId"));
        JSONArray chats = new JSONArray();
        int strategy = r.getIntValue("mainSoundStrategy");
        for (Object o : m.getJSONArray("chats")) {
            JSONObject c = (JSONObject) o;
            JSONArray packets = new JSONArray();
            int sort = 0;
            for (Object p : c.getJSONArray("packets")) {
                String text = String.valueOf(p).replace('\n', ' ');
                packets.add(json("chatPacketId", IDS.incrementAndGet(), "content", text, "chatPacketSort", sort++,
                        "videoUrl", strategy == 1 ? Speech.say(b, pitch, text) : null));
            }
            chats.add(json("chatId", c.get("chatId"), "chatContent", c.get("chatContent"), "chatNum", c.get("chatNum"),
                    "chatPackets", packets));
        }
        JSONObject task = json("taskId", taskId, "platform", platform, "platformName", platformName(platform),
                "startTime", System.currentTimeMillis(), "mainSoundStrategy", strategy,
                "enableAuxiliarySound", r.getIntValue("enableAuxiliarySound"), "setting", r.getJSONObject("setting"),
                "modle", json("modleId", m.get("modleId"), "modleName", m.get("modleName"), "goods", m.get("goods"),
                        "quests", m.get("quests"), "chats", chats),
                "sound", voice, "events", m.getJSONArray("events"),
                "originVoices", files(m.getJSONArray("files")), "bgMusicVoices", files(m.getJSONArray("bgms")));
        JSONObject kept = json("taskId", taskId, "modleId", m.get("modleId"), "platform", platform,
                "mainPitch", pitch, "auxPitch", aux.isEmpty() ? pitch : pitch(u, aux.get(0)),
                "setting", r.getJSONObject("setting") == null ? new JSONObject() : r.getJSONObject("setting"),
                "startTime", task.get("startTime"), "platformName", task.get("platformName"),
                "last", new JSONObject(), "interactions", new JSONArray());
        u.<JSONObject>list("tasks").add(kept);
        return task;
    }

    /** The task's reply settings; aiChat goes sealed for the task id (aiChatBody). */
    static Object conf(Backend b, User u, JSONObject r) throws Exception {
        JSONObject t = task(u, r.getLong("taskSeqCode"));
        JSONObject m = ModelRoutes.model(u, json("modleId", t.get("modleId")));
        JSONArray actions = new JSONArray();
        for (String type : List.of("Member", "Like", "Social", "Gift")) {
            JSONArray items = new JSONArray();
            for (Object o : ChangKongRoutes.items(m, "actions")) {
                JSONObject a = (JSONObject) o;
                if (type.equals(a.getString("type"))) items.add(json("content", a.get("content")));
            }
            if (items.isEmpty()) items.add(json("content", defaultReply(type)));
            actions.add(json("type", type, "mode", 0, "defaultValue", 30000, "minimum", 10000,
                    "onlyUserLimit", 180000, "itemConfList", items));
        }
        Integer llm = u.store.get("llmType") instanceof Integer i ? i : null;
        JSONObject aiChat;
        if (llm == null) {
            aiChat = json("sever", true, "hot", false, "mode", 0, "strategy", new JSONArray());
        } else {
            aiChat = json("sever", false, "hot", false, "mode", 1,
                    "strategy", new JSONArray(List.of(json("hot", false, "aiCount", 3))),
                    "prompt", json("type", llm, "key", "sk-stand-in", "model", "stand-in-chat", "maxTokens", 200,
                            "topP", 0.8, "baseUrl", llm == 1 ? b.url() : b.url() + "/api/v1",
                            "text", llm == 1 ? "把这句直播话术换个说法，约%s字：%s" : "你是直播间主播的助理，负责改写直播话术。",
                            "atext", "把这句直播话术换个说法：%s", "btext", "再换一个说法。",
                            "stext", "把这个昵称缩短成好念的称呼：%s"));
        }
        return json("mode", llm == null ? 0 : 1, "limitReplyCount", 3, "action", actions,
                "aiChatBody", seal(aiChat.toJSONString(), t.getLong("taskId")),
                "giftMapping", json("mapping", new JSONObject()), "gptRes", new JSONObject());
    }

    // ---------------------------------------------------------------- the monitor

    /** Answers the interactions sent, spoken, one credit each; not_sufficient_funds at zero. */
    static Object monitor(Backend b, User u, JSONObject r) {
        JSONObject t = task(u, r.getLong("taskSeq"));
        if (r.getJSONObject("dashboard") != null) t.put("dashboard", r.getJSONObject("dashboard"));
        if (r.getJSONObject("liveDesc") != null) t.put("liveDesc", r.getJSONObject("liveDesc"));
        if (u.value <= 0) return fail("not_sufficient_funds", NO_FUNDS);
        JSONObject m = ModelRoutes.model(u, json("modleId", t.get("modleId")));
        JSONArray out = new JSONArray();
        JSONArray in = r.getJSONArray("interactions") == null ? new JSONArray() : r.getJSONArray("interactions");
        for (Object o : in) {
            JSONObject it = (JSONObject) o;
            t.getJSONArray("interactions").add(it);
            String type = str(it, "textType");
            String text = reply(t, m, it);
            if (text == null || text.isEmpty()) continue;
            if (!b.charge(u, 20, "直播回复", REPLY_COST)) break;
            double pitch = "AI_Chat".equals(type) ? t.getDoubleValue("mainPitch") : t.getDoubleValue("auxPitch");
            out.add(json("businessId", it.getLong("businessId"), "textType", type, "text", text,
                    "videoUrl", Speech.say(b, pitch, text)));
        }
        return out;
    }

    /** The reply to one interaction, or null when its type is off or within its interval. */
    static String reply(JSONObject t, JSONObject m, JSONObject it) {
        String type = str(it, "textType"), quest = str(it, "quest"), nick = str(it, "userNickName");
        switch (type) {
            case "Chat": {
                String answer = ModelRoutes.bestMatch(quest, m.getJSONArray("quests"), "quest", 2);
                if (answer == null) {
                    String line = ModelRoutes.bestMatch(quest, m.getJSONArray("chats"), "chatContent", 1);
                    JSONArray guide = new JSONArray();
                    for (String g : Llm.sentences(m.getString("summ") == null ? "" : m.getString("summ"))) guide.add(json("line", g));
                    String hint = ModelRoutes.bestMatch(quest, guide, "line", 1);
                    answer = Llm.chat(quest + (hint == null ? "" : "\n" + hint) + (line == null ? "" : "\n" + line)).replace('\n', ' ');
                }
                m.getJSONArray("records").add(json("quest", quest, "answer", answer, "createTime", Backend.now()));
                return answer;
            }
            case "AI_Chat":
                return quest.isEmpty() ? Llm.chat(str(it, "answer")).replace('\n', ' ') : quest;
            case "Alarm":
            case "Once_Alarm":
                if (!due(t, type, "Once_Alarm".equals(type) ? 60 : intervalOf(t, "alarmInterval") * 60)) return null;
                LocalTime now = LocalTime.now();
                return "现在是北京时间" + now.getHour() + "点" + now.getMinute() + "分";
            default: {
                String key = Map.of("Member", "memberInterval", "Like", "likeInterval", "Social", "socialInterval",
                        "Gift", "giftInterval").get(type);
                if (key == null || !due(t, type, intervalOf(t, key))) return null;
                List<String> templates = new ArrayList<>();
                for (Object o : ChangKongRoutes.items(m, "actions")) {
                    if (type.equals(((JSONObject) o).getString("type"))) templates.add(((JSONObject) o).getString("content"));
                }
                String tpl = templates.isEmpty() ? defaultReply(type)
                        : templates.get(Math.floorMod((nick + quest).hashCode(), templates.size()));
                return fill(t, it, tpl);
            }
        }
    }

    /**
     * A reply template with its variables filled, in the ASCII braces the interaction dialog
     * writes or the full-width ones: {触发用户}, {礼物名称}, … from the interaction and the task;
     * {甲|乙|丙} gives one of the alternatives. An unknown variable stays as it is.
     */
    static String fill(JSONObject t, JSONObject it, String tpl) {
        Matcher v = Pattern.compile("[{｛]([^{}｛｝]*)[}｝]").matcher(tpl);
        StringBuilder out = new StringBuilder();
        LocalDateTime now = LocalDateTime.now();
        String date = now.getYear() + "年" + now.getMonthValue() + "月" + now.getDayOfMonth() + "日";
        String time = now.getHour() + "点" + now.getMinute() + "分";
        long minutes = (System.currentTimeMillis() - t.getLongValue("startTime")) / 60000;
        JSONArray products = t.getJSONArray("products");
        JSONObject board = t.getJSONObject("dashboard");
        while (v.find()) {
            String name = v.group(1);
            String[] choices = name.split("\\|");
            String value = choices.length > 1 ? choices[ThreadLocalRandom.current().nextInt(choices.length)] : switch (name) {
                case "触发用户" -> str(it, "userNickName");
                case "礼物名称" -> str(it, "quest");
                case "礼物数量" -> String.valueOf(Math.max(1, it.getIntValue("count")));
                case "平台购物车" -> t.getString("platformName");
                case "当前时间" -> date + time;
                case "当前年月" -> date;
                case "当前时分" -> time;
                case "下个小时" -> (now.getHour() + 1) % 24 + "点";
                case "直播时长" -> minutes < 60 ? minutes + "分钟" : minutes / 60 + "个小时";
                case "直播间人数" -> board == null || board.getString("olineUser") == null ? "0" : board.getString("olineUser");
                case "直播商品" -> products == null || products.isEmpty() ? "好物" : products.getJSONObject(0).getString("name");
                default -> v.group();
            };
            v.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return v.appendTail(out).toString();
    }

    /** The setting's interval in its unit, -1 when switched off. */
    static int intervalOf(JSONObject t, String key) {
        Integer v = t.getJSONObject("setting").getInteger(key);
        return v == null ? 0 : v;
    }

    /** Whether a reply of type may go now, at most one per seconds (negative: never); marks it. */
    static boolean due(JSONObject t, String type, int seconds) {
        if (seconds < 0) return false;
        long now = System.currentTimeMillis();
        Long last = t.getJSONObject("last").getLong(type);
        if (last != null && now - last < seconds * 1000L) return false;
        t.getJSONObject("last").put(type, now);
        return true;
    }

    static String defaultReply(String type) {
        return switch (type) {
            case "Member" -> "欢迎｛触发用户｝来到直播间";
            case "Like" -> "谢谢｛触发用户｝的点赞";
            case "Social" -> "谢谢｛触发用户｝的关注";
            default -> "谢谢｛触发用户｝送的｛礼物名称｝";
        };
    }

    // ---------------------------------------------------------------- rooms

    /** A room link resolved: the digits at its end are the room id. */
    static JSONObject roomDesc(JSONObject r) {
        String url = str(r, "url"), platform = str(r, "platform");
        String id = url.replaceAll("^.*?(\\d+)\\D*$", "$1");
        if (!url.matches("https?://\\S+") || !id.matches("\\d+")) return fail("param_err", "直播间链接无效");
        return json("platform", platform, "roomId", id, "roomTitle", platformName(platform) + "直播间" + id, "originUrl", url);
    }

    static String platformName(String platform) {
        String p = platform.split("-")[0];
        return switch (p) {
            case "douyin" -> "抖音";
            case "kuaishou" -> "快手";
            case "wechat" -> "视频号";
            case "pinduoduo" -> "拼多多";
            case "meituan" -> "美团";
            case "xhs" -> "小红书";
            case "taobao" -> "淘宝";
            default -> p;
        };
    }

    // ---------------------------------------------------------------- chat models (client mode)

    /** Ark (volcengine) chat completion: the reply to the last user message. */
    static Object ark(JSONObject r) {
        String prompt = lastUser(r.getJSONArray("messages"));
        LLM_CALLS.add("ark: " + prompt);
        String text = Llm.chat(prompt).replace('\n', ' ');
        return raw(json("id", "chatcmpl-" + IDS.incrementAndGet(), "object", "chat.completion",
                "created", System.currentTimeMillis() / 1000, "model", r.get("model"),
                "choices", new JSONArray(List.of(json("index", 0, "finish_reason", "stop",
                        "message", json("role", "assistant", "content", text)))),
                "usage", json("prompt_tokens", prompt.length(), "completion_tokens", text.length(),
                        "total_tokens", prompt.length() + text.length())));
    }

    /** DashScope text generation (result_format message): the reply to the last user message. */
    static Object dashscope(JSONObject r) {
        JSONObject input = r.getJSONObject("input");
        String prompt = lastUser(input == null ? null : input.getJSONArray("messages"));
        LLM_CALLS.add("dashscope: " + prompt);
        String text = Llm.chat(prompt).replace('\n', ' ');
        return raw(json("request_id", UUID.randomUUID().toString(),
                "output", json("choices", new JSONArray(List.of(json("finish_reason", "stop",
                        "message", json("role", "assistant", "content", text))))),
                "usage", json("input_tokens", prompt.length(), "output_tokens", text.length(),
                        "total_tokens", prompt.length() + text.length())));
    }

    static String lastUser(JSONArray messages) {
        String out = "";
        for (Object o : messages == null ? new JSONArray() : messages) {
            if ("user".equals(((JSONObject) o).getString("role"))) out = ((JSONObject) o).getString("content");
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** A reply sent as it is, outside the {status,code,msg,body} envelope (the SDKs' own JSON). */
    static Backend.Reply raw(JSONObject o) {
        Backend.Reply reply = new Backend.Reply();
        if (o.containsKey("choices") || o.containsKey("output")) {
            reply.putAll(o);
        } else {
            reply.put("error_code", 0);
            reply.put("data", o);
        }
        return reply;
    }

    /** AES/CBC/PKCS5Padding, key = first 16 bytes of SHA-256(task id), base64(iv + ciphertext). */
    static String seal(String text, long taskId) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(String.valueOf(taskId).getBytes(StandardCharsets.UTF_8)), 16);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, 16 + enc.length);
        System.arraycopy(enc, 0, all, 16, enc.length);
        return Base64.getEncoder().encodeToString(all);
    }

    static JSONObject task(User u, Long taskId) {
        for (JSONObject t : u.<JSONObject>list("tasks")) {
            if (t.getLong("taskId").equals(taskId)) return t;
        }
        throw new Backend.Fail("not_found", "直播任务不存在");
    }

    static List<Long> ids(JSONArray a) {
        return a == null ? List.of() : a.toJavaList(Long.class);
    }

    static double pitch(User u, Long soundId) {
        for (JSONObject v : u.<JSONObject>list("voices")) {
            if (v.getLong("soundId").equals(soundId)) return v.getDoubleValue("pitch");
        }
        return 0;
    }

    /** The model's files as the live task lists them: {fileId: Long, fileUrl}. */
    static JSONArray files(JSONArray a) {
        JSONArray out = new JSONArray();
        for (Object o : a == null ? new JSONArray() : a) {
            JSONObject f = (JSONObject) o;
            out.add(json("fileId", f.getLong("fileId"), "fileUrl", f.get("fileUrl")));
        }
        return out;
    }

    // ---------------------------------------------------------------- for tests

    /** Test-only: the user's tasks get the AI settings of client mode, type 1 Ark or 2 DashScope. */
    public static void clientMode(Backend b, String phone, int type) {
        synchronized (b) {
            b.user(phone).store.put("llmType", type);
        }
    }

    public static List<String> llmCalls() {
        synchronized (LLM_CALLS) {
            return new ArrayList<>(LLM_CALLS);
        }
    }

    /** Test-only: the setting the app created the user's task with. */
    public static JSONObject setting(Backend b, String phone, long taskId) {
        synchronized (b) {
            return task(b.user(phone), taskId).getJSONObject("setting");
        }
    }

    /** Test-only: the interactions the app has sent for the user's task, oldest first. */
    public static List<JSONObject> interactions(Backend b, String phone, long taskId) {
        synchronized (b) {
            return task(b.user(phone), taskId).getJSONArray("interactions").toJavaList(JSONObject.class);
        }
    }

    /** Test-only: the phone's owner scans the QR of qrUrl and confirms the login as accountId. */
    public static void confirmQr(String qrUrl, String accountId) {
        String token = qrUrl.substring(qrUrl.indexOf("token=") + 6);
        QR.computeIfPresent(token, (k, v) -> json("cookie", "sessionid=" + UUID.randomUUID().toString().replace("-", "")
                + "; uid_tt=" + accountId, "userId", accountId));
    }
}

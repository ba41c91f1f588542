// Backend stand-in paths of the models (scripts, Q&A, goods, training), the voices a model can be
// trained in, trying a model, AI-written scripts and the script library. Generated text comes
// from Llm. Models and scripts are kept per user in User.store.
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.stub.Backend.Fail;
import com.briravia.zb.stub.Backend.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static com.briravia.zb.stub.Backend.fail;
import static com.briravia.zb.stub.Backend.json;
import static com.briravia.zb.stub.Backend.str;

public final class ModelRoutes {

    static final int TRAIN_COST = 10, ENHANCE_COST = 30, SPEECH_COST = 30, MAX_CONTENT = 12000;
    static final long WORK_MS = 300;
    /** Words a live platform refuses in a script (advertising-law superlatives). */
    static final List<String> SENSITIVE = List.of("第一", "最便宜", "全网最低", "绝对", "国家级", "顶级", "万能");

    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-stub-worker");
        t.setDaemon(true);
        return t;
    });
    /** The script library: classes of {hsId, hsTitle, hsContext, hsUrl}, the same for every user. */
    private static final List<JSONObject> LIBRARY = List.of(
            libClass("开场话术",
                    script(1, "新人进场欢迎", "欢迎刚进直播间的家人们！先点个关注不迷路。今天的福利一会儿就上，大家先别走。"),
                    script(2, "开播预热", "主播今天准备了三款好物。每一款都是精心挑选的。评论区告诉我你最想先看哪一款！")),
            libClass("产品讲解",
                    script(3, "讲卖点", "这款产品的面料很柔软。洗了也不起球不变形。日常通勤和周末出门都能穿。"),
                    script(4, "讲价格", "平时在店里要一百多。今天直播间专享价格更实惠。库存不多，喜欢的家人们抓紧下单。")),
            libClass("互动促单",
                    script(5, "引导互动", "想要的家人们在评论区扣个想要。人多我就去找运营多申请一些库存。"),
                    script(6, "催单收尾", "最后五分钟了！还没下单的家人们抓紧。拍下记得备注尺码，我们按顺序发货。")));

    private ModelRoutes() {
    }

    public static void register(Backend b) {
        b.route("/ai/sound/v4/task/list", false, (u, r) -> readyVoices(u));
        b.route("/ai/token/usage/valid", false, (u, r) -> valid(u, r));
        b.route("/ai/modle/list", false, (u, r) -> modelList(u));
        b.route("/ai/modle/save", false, (u, r) -> save(b, u, r));
        b.route("/ai/modle/del", false, (u, r) -> {
            u.<JSONObject>list("models").remove(model(u, r));
            return Backend.reply("success", "200", "删除成功", null);
        });
        b.route("/ai/modle/train/query", false, (u, r) -> {
            JSONObject m = model(u, r);
            return json("modleId", m.get("modleId"), "modleName", m.get("modleName"), "goods", m.get("goods"),
                    "chats", m.get("chats"), "quests", m.get("quests"));
        });
        b.route("/ai/modle/enhance", false, (u, r) -> enhance(b, u, r));
        b.route("/ai/modle/enhance/qa", false, (u, r) -> enhanceQa(u, r));
        b.route("/ai/replay/record/list", false, (u, r) -> {
            List<Object> out = new ArrayList<>(model(u, r).getJSONArray("records"));
            java.util.Collections.reverse(out);
            return out;
        });
        b.route("/ai/task/experience", false, (u, r) -> experience(u, r));
        b.route("/ai/speech/generate", false, (u, r) -> speech(b, u, r));
        b.route("/ai/speech/list", false, (u, r) -> {
            List<Object> out = new ArrayList<>(u.<JSONObject>list("speeches"));
            java.util.Collections.reverse(out);
            return out;
        });
        b.route("/hs/class/list", false, (u, r) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : LIBRARY) {
                List<JSONObject> items = new ArrayList<>();
                for (Object o : c.getJSONArray("scripts")) {
                    JSONObject s = (JSONObject) o;
                    items.add(json("hsId", s.get("hsId"), "hsTitle", s.get("hsTitle"), "hsUrl", s.get("hsUrl")));
                }
                out.add(json("hsClassName", c.get("hsClassName"), "hsResps", items));
            }
            return out;
        });
        b.route("/hs/detail", false, (u, r) -> {
            for (JSONObject c : LIBRARY) {
                for (Object o : c.getJSONArray("scripts")) {
                    if (((JSONObject) o).getIntValue("hsId") == r.getIntValue("hsId")) return o;
                }
            }
            return fail("not_found", "话术不存在");
        });
    }

    // ---------------------------------------------------------------- voices and costs

    /** The user's voices that are confirmed and cloned, as the app's SoundResp. */
    static List<JSONObject> readyVoices(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : u.<JSONObject>list("voices")) {
            if (Integer.valueOf(0).equals(v.getInteger("effectFlag")) && v.getIntValue("cloneStatus") == 0) {
                out.add(json("soundId", v.get("soundId"), "soundCode", v.get("soundCode"), "soundName", v.get("soundName"),
                        "soundImage", v.get("soundImage"), "soundUrl", v.get("soundUrl"), "soundStatue", 0));
            }
        }
        return out;
    }

    static Object valid(User u, JSONObject r) {
        if (r.getIntValue("type") == 102) return ChangKongRoutes.validSound(u, r);
        if (r.getIntValue("type") != 100) return fail("param_err", "不支持的校验类型");
        if (readyVoice(u, r.getLong("soundId")) == null) return fail("param_err", "请选择声音");
        if (u.value < TRAIN_COST) return fail("not_sufficient_funds", "次数不足，请先充值");
        return json("result", 2, "confirmMsg", "训练模型将消耗" + TRAIN_COST + "次数，剩余" + u.value + "次，确定训练吗？");
    }

    static JSONObject readyVoice(User u, Long soundId) {
        for (JSONObject v : readyVoices(u)) {
            if (v.getLong("soundId").equals(soundId)) return v;
        }
        return null;
    }

    // ---------------------------------------------------------------- models

    static List<JSONObject> modelList(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : u.<JSONObject>list("models")) {
            out.add(json("modleId", m.get("modleId"), "modleName", m.get("modleName"), "trainStatus", m.get("trainStatus"),
                    "createTime", m.get("createTime"), "queueNumber", m.get("queueNumber")));
        }
        return out;
    }

    static JSONObject model(User u, JSONObject r) {
        long id = r.getLongValue("modleId");
        for (JSONObject m : u.<JSONObject>list("models")) {
            if (m.getLongValue("modleId") == id) return m;
        }
        throw new Fail("not_found", "模型不存在");
    }

    /** Fails with the app's sensitive-word message when text holds any of SENSITIVE. */
    static void checkWords(String text) {
        List<String> found = new ArrayList<>();
        for (String w : SENSITIVE) {
            if (text.contains(w)) found.add(w);
        }
        if (!found.isEmpty()) throw new Fail("sensitive_word", "出现抖音敏感词：【" + String.join("&", found) + "】");
    }

    static Object save(Backend b, User u, JSONObject r) {
        String name = str(r, "modleName"), content = str(r, "modleContent");
        if (name.isEmpty()) return fail("param_err", "模型名称不能为空");
        if (content.isEmpty()) return fail("param_err", "话术内容不能为空");
        if (content.length() > MAX_CONTENT) return fail("param_err", "话术内容不能超过" + MAX_CONTENT + "字");
        if (readyVoice(u, r.getLong("soundId")) == null) return fail("param_err", "请选择声音");
        checkWords(content);
        if (!b.charge(u, 1, "训练", TRAIN_COST)) return fail("not_sufficient_funds", "次数不足，请先充值");
        JSONArray chats = new JSONArray();
        for (String line : content.split("\n")) {
            if (!line.isBlank()) chats.add(chat(null, line.trim()));
        }
        long queued = u.<JSONObject>list("models").stream().filter(m -> "0".equals(m.get("trainStatus"))).count();
        JSONObject m = json("modleId", IDS.incrementAndGet(), "modleName", name, "trainStatus", "0",
                "createTime", System.currentTimeMillis(), "queueNumber", String.valueOf(queued + 1),
                "soundIds", new JSONArray(List.of(r.getLong("soundId"))), "chats", chats, "quests", new JSONArray(),
                "goods", new JSONArray(), "records", new JSONArray());
        u.<JSONObject>list("models").add(m);
        train(b, m);
        return Backend.reply("success", "200", "模型添加成功", null);
    }

    /** A script line with its spoken variant (packet) written by the LLM. */
    static JSONObject chat(Long id, String content) {
        return json("chatId", id == null ? IDS.incrementAndGet() : id, "chatContent", content,
                "packets", new JSONArray(List.of(Llm.chat(content))));
    }

    /** Runs the model's training in the background: queued, then generating, then done. */
    static void train(Backend b, JSONObject m) {
        WORKER.schedule(() -> {
            synchronized (b) {
                m.put("trainStatus", "1");
            }
        }, WORK_MS, TimeUnit.MILLISECONDS);
        WORKER.schedule(() -> {
            synchronized (b) {
                m.put("trainStatus", "2");
                m.put("queueNumber", "0");
            }
        }, 2 * WORK_MS, TimeUnit.MILLISECONDS);
    }

    /** Replaces the model's script lines with the list sent, keeping the ids of lines that stay. */
    static Object enhance(Backend b, User u, JSONObject r) {
        JSONObject m = model(u, r);
        JSONArray sent = r.getJSONArray("chats");
        if (sent == null || sent.isEmpty()) return fail("param_err", "话术不能为空");
        StringBuilder all = new StringBuilder();
        for (Object o : sent) all.append(((JSONObject) o).getString("chatContent")).append('\n');
        checkWords(all.toString());
        if (!b.charge(u, 2, "加强训练", ENHANCE_COST)) return fail("not_sufficient_funds", "次数不足，请先充值");
        JSONArray chats = new JSONArray();
        for (Object o : sent) {
            JSONObject c = (JSONObject) o;
            Long id = c.getLong("chatId");
            JSONObject old = null;
            for (Object x : m.getJSONArray("chats")) {
                if (id != null && id.equals(((JSONObject) x).getLong("chatId"))) old = (JSONObject) x;
            }
            String content = str(c, "chatContent");
            chats.add(old != null && content.equals(old.getString("chatContent")) ? old : chat(old == null ? null : id, content));
        }
        m.put("chats", chats);
        m.put("trainStatus", "0");
        train(b, m);
        return Backend.reply("success", "200", "强化训练成功", null);
    }

    static Object enhanceQa(User u, JSONObject r) {
        JSONObject m = model(u, r);
        JSONArray quests = new JSONArray();
        for (Object o : r.getJSONArray("quests") == null ? new JSONArray() : r.getJSONArray("quests")) {
            JSONObject q = (JSONObject) o;
            if (str(q, "quest").isEmpty() || str(q, "answer").isEmpty()) return fail("param_err", "问题和回答不能为空");
            quests.add(json("quest", str(q, "quest"), "answer", str(q, "answer")));
        }
        m.put("quests", quests);
        return Backend.reply("success", "200", "保存成功", null);
    }

    /** Answers a question as the model would: from its Q&A when one matches, else from its script. */
    static Object experience(User u, JSONObject r) {
        JSONObject m = model(u, r);
        JSONArray events = r.getJSONArray("events");
        if (events == null || events.isEmpty()) return fail("param_err", "问题不能为空");
        JSONObject e = events.getJSONObject(0);
        String quest = str(e, "quest");
        String answer = bestMatch(quest, m.getJSONArray("quests"), "quest", 2);
        if (answer == null) {
            String line = bestMatch(quest, m.getJSONArray("chats"), "chatContent", 1);
            answer = Llm.chat(quest + (line == null ? "" : "\n" + line)).replace('\n', ' ');
        }
        m.getJSONArray("records").add(json("quest", quest, "answer", answer, "createTime", Backend.now()));
        return json("content", answer, "businessId", e.getLong("businessId"));
    }

    /**
     * Of items, the one whose key text shares the most characters with text (at least min): its
     * answer for Q&A, else the text itself; null when none shares enough.
     */
    static String bestMatch(String text, JSONArray items, String key, int min) {
        JSONObject best = null;
        int bestScore = min - 1;
        for (Object o : items) {
            JSONObject it = (JSONObject) o;
            int score = (int) it.getString(key).chars().distinct().filter(c -> text.indexOf(c) >= 0).count();
            if (score > bestScore) {
                bestScore = score;
                best = it;
            }
        }
        if (best == null) return null;
        return best.containsKey("answer") ? best.getString("answer") : best.getString(key);
    }

    // ---------------------------------------------------------------- AI-written scripts

    static Object speech(Backend b, User u, JSONObject r) {
        String title = str(r, "title"), content = str(r, "content");
        if (title.isEmpty() || content.isEmpty()) return fail("param_err", "主题和内容不能为空");
        if (!b.charge(u, 11, "生成话术", SPEECH_COST)) return fail("not_sufficient_funds", "次数不足，请先充值");
        JSONObject s = json("speechId", String.valueOf(IDS.incrementAndGet()), "title", title, "status", 1,
                "createTime", Backend.now(), "text", "");
        u.<JSONObject>list("speeches").add(s);
        WORKER.schedule(() -> {
            String text = "【开场】\n" + Llm.chat("欢迎来到直播间。今天的主题是" + title + "。")
                    + "\n【讲解】\n" + Llm.chat(content)
                    + "\n【收尾】\n" + Llm.chat("喜欢" + title + "的点个关注。有问题随时在评论区问我。");
            synchronized (b) {
                s.put("text", text);
                s.put("status", 2);
            }
        }, WORK_MS, TimeUnit.MILLISECONDS);
        return json("speechId", s.get("speechId"), "status", 1, "text", "");
    }

    // ---------------------------------------------------------------- library and test helpers

    private static JSONObject libClass(String name, JSONObject... scripts) {
        return json("hsClassName", name, "scripts", new JSONArray(List.of((Object[]) scripts)));
    }

    private static JSONObject script(int id, String title, String text) {
        return json("hsId", id, "hsTitle", title, "hsContext", text, "createDate", "2024-01-01", "hsUrl", "");
    }

    /** Test-only: gives the user of phone a cloned, confirmed voice named name; returns its soundId. */
    public static long addReadyVoice(Backend b, String phone, String name) {
        synchronized (b) {
            long id = IDS.incrementAndGet();
            b.user(phone).<JSONObject>list("voices").add(json("soundId", id, "soundName", name, "soundCode", "voice-" + id,
                    "soundImage", "", "soundUrl", "", "soundStatue", 0, "cloneStatus", 0, "effectFlag", 0, "updateNum", VoiceRoutes.UPDATES));
            return id;
        }
    }
}

// Backend stand-in paths of a model's live control (ChangKongActivity): interaction replies
// (actions), text messages (events), the product card each script line pops (chatNum), the voices
// the model speaks in (their clips made by Speech, "synthesising" until made), the anchor's own recordings and background
// music (files in the object store) and the Q&A guide (summ). All are kept in the model's
// JSONObject in User.list("models").
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.stub.Backend.Fail;
import com.briravia.zb.stub.Backend.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import static com.briravia.zb.stub.Backend.fail;
import static com.briravia.zb.stub.Backend.json;
import static com.briravia.zb.stub.Backend.str;

public final class ChangKongRoutes {

    static final Set<String> ACTION_TYPES = Set.of("Member", "Like", "Social", "Gift", "Alarm", "Once_Alarm");
    static final int EVENT_MAX = 50, SUMM_MAX = 1000;
    /** Credits to synthesise one spoken line of the script in a newly added voice. */
    static final int SOUND_COST_PER_LINE = 1;

    private static final AtomicLong IDS = new AtomicLong(500_000);
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "changkong-stub");
        t.setDaemon(true);
        return t;
    });

    private ChangKongRoutes() {
    }

    public static void register(Backend b) {
        b.route("/ai/modle/action/list", false, (u, r) -> copy(items(ModelRoutes.model(u, r), "actions")));
        b.route("/ai/modle/action/add", false, (u, r) -> {
            String type = str(r, "type");
            if (!ACTION_TYPES.contains(type)) return fail("param_err", "请选择配置项");
            items(ModelRoutes.model(u, r), "actions").add(json("actionId", IDS.incrementAndGet(), "type", type,
                    "content", text(r, "context", "内容不能为空", Integer.MAX_VALUE)));
            return null;
        });
        b.route("/ai/modle/action/update", false, (u, r) -> {
            find(u, "actions", "actionId", r).put("content", text(r, "context", "内容不能为空", Integer.MAX_VALUE));
            return null;
        });
        b.route("/ai/modle/action/del", false, (u, r) -> remove(u, "actions", "actionId", r));

        b.route("/ai/modle/event/list", false, (u, r) -> copy(items(ModelRoutes.model(u, r), "events")));
        b.route("/ai/modle/event/add", false, (u, r) -> {
            items(ModelRoutes.model(u, r), "events").add(json("eventId", String.valueOf(IDS.incrementAndGet()),
                    "eventContext", text(r, "eventContext", "事件内容不能为空", EVENT_MAX)));
            return null;
        });
        b.route("/ai/modle/event/edit", false, (u, r) -> {
            find(u, "events", "eventId", r).put("eventContext", text(r, "eventContext", "事件内容不能为空", EVENT_MAX));
            return null;
        });
        b.route("/ai/modle/event/del", false, (u, r) -> remove(u, "events", "eventId", r));

        b.route("/ai/modle/chat/list", false, (u, r) -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object o : ModelRoutes.model(u, r).getJSONArray("chats")) {
                JSONObject c = (JSONObject) o;
                Integer num = c.getInteger("chatNum");
                out.add(json("chatId", c.getString("chatId"), "chatContent", c.get("chatContent"),
                        "chatNum", num == null ? null : num.toString()));
            }
            return out;
        });
        b.route("/ai/modle/chat/edit", false, ChangKongRoutes::editChats);

        b.route("/ai/modle/sound/list", false, (u, r) -> modelSounds(u, ModelRoutes.model(u, r)));
        b.route("/ai/modle/sound/add", false, (u, r) -> addSound(b, u, r));

        b.route("/ai/modle/file/list", false, (u, r) -> copy(items(ModelRoutes.model(u, r), "files")));
        b.route("/ai/modle/file/add", false, (u, r) -> addFiles(b, u, r, "files"));
        b.route("/ai/modle/file/del", false, (u, r) -> remove(u, "files", "fileId", r));
        b.route("/ai/modle/file/dels", false, (u, r) -> removeAll(u, "files", r));
        b.route("/ai/modle/file/bjyy/list", false, (u, r) -> copy(items(ModelRoutes.model(u, r), "bgms")));
        b.route("/ai/modle/file/bjyy/add", false, (u, r) -> addFiles(b, u, r, "bgms"));
        b.route("/ai/modle/file/bjyy/dels", false, (u, r) -> removeAll(u, "bgms", r));

        b.route("/ai/modle/summ/list", false, (u, r) -> json("summ", ModelRoutes.model(u, r).getString("summ")));
        b.route("/ai/modle/summ/update", false, (u, r) -> {
            String summ = r.getString("summ") == null ? "" : r.getString("summ").trim();
            if (summ.length() > SUMM_MAX) return fail("param_err", "问答引导不能超过" + SUMM_MAX + "字");
            ModelRoutes.model(u, r).put("summ", summ);
            return null;
        });
    }

    // ---------------------------------------------------------------- items of a model

    /** The model's list under name, created on first use. */
    static JSONArray items(JSONObject model, String name) {
        JSONArray a = model.getJSONArray(name);
        if (a == null) model.put(name, a = new JSONArray());
        return a;
    }

    static String text(JSONObject r, String key, String emptyMsg, int max) {
        String s = str(r, key);
        if (s.isEmpty()) throw new Fail("param_err", emptyMsg);
        if (s.length() > max) throw new Fail("param_err", "内容不能超过" + max + "字");
        return s;
    }

    /** The item of any of the user's models whose idKey equals the request's. */
    static JSONObject find(User u, String list, String idKey, JSONObject r) {
        String id = str(r, idKey);
        for (JSONObject m : u.<JSONObject>list("models")) {
            for (Object o : items(m, list)) {
                if (id.equals(((JSONObject) o).getString(idKey))) return (JSONObject) o;
            }
        }
        throw new Fail("not_found", "记录不存在");
    }

    static Object remove(User u, String list, String idKey, JSONObject r) {
        JSONObject item = find(u, list, idKey, r);
        for (JSONObject m : u.<JSONObject>list("models")) items(m, list).remove(item);
        return null;
    }

    static Object removeAll(User u, String list, JSONObject r) {
        List<String> ids = r.getJSONArray("fileIds") == null ? List.of() : r.getJSONArray("fileIds").toJavaList(String.class);
        if (ids.isEmpty()) return fail("param_err", "请勾选删除项");
        for (JSONObject m : u.<JSONObject>list("models")) {
            items(m, list).removeIf(o -> ids.contains(((JSONObject) o).getString("fileId")));
        }
        return null;
    }

    static List<JSONObject> copy(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : a) out.add(new JSONObject(new LinkedHashMap<>((JSONObject) o)));
        return out;
    }

    // ---------------------------------------------------------------- product cards

    static Object editChats(User u, JSONObject r) {
        JSONArray sent = r.getJSONArray("chats");
        if (sent == null || sent.isEmpty()) return fail("param_err", "没有要保存的修改");
        List<Runnable> writes = new ArrayList<>();
        for (Object o : sent) {
            JSONObject s = (JSONObject) o;
            int num;
            try {
                num = Integer.parseInt(str(s, "chatNum"));
            } catch (NumberFormatException e) {
                return fail("param_err", "链接序号须为数字");
            }
            if (num < 1) return fail("param_err", "链接序号须大于0");
            JSONObject chat = find(u, "chats", "chatId", s);
            writes.add(() -> chat.put("chatNum", num));
        }
        writes.forEach(Runnable::run);
        return null;
    }

    // ---------------------------------------------------------------- voices of a model

    /** The lines the model speaks: each chat's spoken variants. */
    static List<String> lines(JSONObject m) {
        List<String> out = new ArrayList<>();
        for (Object c : m.getJSONArray("chats")) {
            for (Object p : ((JSONObject) c).getJSONArray("packets")) out.add((String) p);
        }
        return out;
    }

    static JSONObject clips(JSONObject m) {
        JSONObject c = m.getJSONObject("clips");
        if (c == null) m.put("clips", c = new JSONObject());
        return c;
    }

    /** The model's voices as SoundResp; soundStatue 1 while its lines are still being synthesised. */
    static List<JSONObject> modelSounds(User u, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : m.getJSONArray("soundIds")) {
            JSONObject v = ModelRoutes.readyVoice(u, ((Number) id).longValue());
            if (v == null) continue;
            JSONObject s = new JSONObject(new LinkedHashMap<>(v));
            s.put("soundStatue", items(m, "synthesising").contains(id) ? 1 : 0);
            out.add(s);
        }
        return out;
    }

    static boolean hasSound(JSONObject m, long soundId) {
        return m.getJSONArray("soundIds").stream().anyMatch(x -> ((Number) x).longValue() == soundId);
    }

    /** /ai/token/usage/valid type 102: the cost of adding the voice to the model; nothing is debited. */
    static Object validSound(User u, JSONObject r) {
        JSONObject m = ModelRoutes.model(u, r);
        long soundId = r.getLongValue("soundId");
        if (ModelRoutes.readyVoice(u, soundId) == null) return fail("param_err", "请选择声音");
        if (hasSound(m, soundId)) return json("result", 1, "confirmMsg", "");
        int cost = lines(m).size() * SOUND_COST_PER_LINE;
        if (u.value < cost) return fail("not_sufficient_funds", "次数不足，请先充值");
        return json("result", 2, "confirmMsg", "添加声音将合成" + lines(m).size() + "条话术，消耗" + cost
                + "次数，剩余" + u.value + "次，确定添加吗？");
    }

    /** Debits, attaches the voice and synthesises every line of the model in it in the background. */
    static Object addSound(Backend b, User u, JSONObject r) {
        JSONObject m = ModelRoutes.model(u, r);
        long soundId = r.getLongValue("soundId");
        JSONObject voice = ModelRoutes.readyVoice(u, soundId);
        if (voice == null) return fail("param_err", "请选择声音");
        if (hasSound(m, soundId)) return Backend.reply("success", "200", "该声音已添加", null);
        List<String> lines = lines(m);
        if (!b.charge(u, 102, "添加声音", lines.size() * SOUND_COST_PER_LINE)) {
            return fail("not_sufficient_funds", "次数不足，请先充值");
        }
        JSONArray soundIds = new JSONArray(new ArrayList<>(m.getJSONArray("soundIds")));
        soundIds.add(soundId);
        m.put("soundIds", soundIds);
        items(m, "synthesising").add(soundId);
        double pitch = u.<JSONObject>list("voices").stream().filter(v -> v.getLongValue("soundId") == soundId)
                .mapToDouble(v -> v.getDoubleValue("pitch")).findFirst().orElse(0);
        double hz = pitch > 0 ? pitch : Speech.pitchOf(voice.getString("soundCode"));
        WORKER.execute(() -> {
            List<String> urls = new ArrayList<>();
            for (String line : lines) urls.add(Speech.say(b, hz, line));
            synchronized (b) {
                clips(m).put(String.valueOf(soundId), urls);
                items(m, "synthesising").remove(soundId);
            }
        });
        return Backend.reply("success", "200", null, null);
    }

    // ---------------------------------------------------------------- uploaded files

    /** Adds the files, each of which must already be in the object store. */
    static Object addFiles(Backend b, User u, JSONObject r, String list) {
        JSONArray files = items(ModelRoutes.model(u, r), list);
        JSONArray sent = r.getJSONArray("files");
        if (sent == null || sent.isEmpty()) return fail("param_err", "请选择音频文件");
        List<JSONObject> added = new ArrayList<>();
        for (Object o : sent) {
            JSONObject f = (JSONObject) o;
            String url = str(f, "fileUrl"), name = str(f, "fileName");
            if (name.isEmpty() || b.files.getByUrl(url) == null) return fail("param_err", "文件未上传：" + name);
            added.add(json("fileId", String.valueOf(IDS.incrementAndGet()), "fileName", name, "fileUrl", url));
        }
        files.addAll(added);
        return null;
    }
}

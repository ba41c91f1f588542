// Stand-in for the backend's cloned-voice paths and upload credentials: each user's voices are
// JSONObjects in User.list("voices") with the fields the app's beans read (soundId, soundCode,
// soundName, soundOriginalUrl, soundUrl, cloneStatus 1 cloning / 0 done / 2 failed, effectFlag 1
// until confirmed, updateNum) plus state ("training", "ready", "failed", "confirmed") and the
// voice's pitch. Cloning and try-listen clips are made off the request thread (Speech).
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.briravia.zb.stub.Backend.fail;
import static com.briravia.zb.stub.Backend.json;
import static com.briravia.zb.stub.Backend.str;

public class VoiceRoutes {
    static final int UPDATES = 10;
    static final long STS_TTL_MS = 3600_000;

    private final Backend b;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "voice-stub");
        t.setDaemon(true);
        return t;
    });
    private long nextSoundId = 70001;

    private VoiceRoutes(Backend b) {
        this.b = b;
    }

    public static void register(Backend b) {
        VoiceRoutes v = new VoiceRoutes(b);
        b.route("/open/api/upload", false, (u, r) -> v.upload());
        b.route("/ai/sound/v4/train/list", false, (u, r) -> copy(u.<JSONObject>list("voices")));
        b.route("/ai/sound/v4/train", false, v::train);
        b.route("/ai/sound/v4/train/update", false, v::update);
        b.route("/ai/sound/train/confirm", false, v::confirm);
        b.route("/ai/sound/v5/dels", false, (u, r) -> {
            List<Long> ids = r.getJSONArray("soundIds") == null ? List.of() : r.getJSONArray("soundIds").toJavaList(Long.class);
            u.<JSONObject>list("voices").removeIf(x -> ids.contains(x.getLong("soundId")));
            return null;
        });
        b.route("/ai/sound/train/generate", false, v::generate);
        b.route("/ai/sound/train/voice", false, (u, r) -> {
            JSONObject job = v.generates(u).get(str(r, "generateId"));
            return job == null ? fail("not_found", "试听任务不存在") : copy(List.of(job)).get(0);
        });
        // The sample clips that the clone screen plays: a voice and its copy.
        String sample = "大家好，欢迎来到直播间，今天给大家带来几款好物，喜欢的朋友点点关注。";
        b.files.put("power/image/yuansheng.m4a", Speech.wav(sample, 180));
        b.files.put("power/image/fuzhi.mp3", Speech.wav(sample, 190));
    }

    private Object upload() {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + STS_TTL_MS;
        b.files.allow(token, expires);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return json("endpoint", b.url(), "bucket", ObjectStore.BUCKET, "remoteDir", "upload/",
                "accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", token, "expiration", iso.format(new Date(expires)));
    }

    private Object train(Backend.User u, JSONObject r) {
        String name = str(r, "soundName"), url = str(r, "soundOriginalUrl");
        if (name.isEmpty() || url.isEmpty()) return fail("param_err", "请输入名称并上传声音");
        if (u.soundValue <= 0) return fail("not_sufficient_funds", "声音克隆次数不足，请先兑换");
        u.soundValue--;
        b.addLedger(u, 200, "声音克隆", 2, 1);
        JSONObject voice = json("soundId", nextSoundId++, "soundCode", "V" + UUID.randomUUID().toString().replace("-", ""),
                "soundName", name, "soundOriginalUrl", url, "updateNum", UPDATES, "effectFlag", 1);
        u.<JSONObject>list("voices").add(0, voice);
        clone(voice);
        return null;
    }

    private Object update(Backend.User u, JSONObject r) {
        JSONObject voice = voice(u, r.getLong("soundId"));
        if (voice == null) return fail("not_found", "声音不存在");
        if (voice.getIntValue("effectFlag") == 0) return fail("confirmed", "声音已确认，不能修改");
        if (voice.getIntValue("updateNum") <= 0) return fail("no_update", "修改次数已用完");
        if (str(r, "soundName").isEmpty()) return fail("param_err", "名称不能为空");
        voice.put("updateNum", voice.getIntValue("updateNum") - 1);
        voice.put("soundName", str(r, "soundName"));
        String url = str(r, "soundOriginalUrl");
        if (!url.isEmpty() && !url.equals(voice.getString("soundOriginalUrl"))) {
            voice.put("soundOriginalUrl", url);
            clone(voice);
        }
        return null;
    }

    private Object confirm(Backend.User u, JSONObject r) {
        JSONObject voice = voice(u, r.getLong("soundId"));
        if (voice == null) return fail("not_found", "声音不存在");
        if (voice.getIntValue("cloneStatus") != 0) return fail("not_ready", "声音还未克隆成功");
        voice.put("effectFlag", 0);
        voice.put("state", "confirmed");
        return null;
    }

    /** Starts a try-listen clip of text in the voice of soundCode; /ai/sound/train/voice gives it when made. */
    private Object generate(Backend.User u, JSONObject r) {
        String text = str(r, "text");
        JSONObject voice = null;
        for (JSONObject x : u.<JSONObject>list("voices")) {
            if (x.getString("soundCode").equals(str(r, "soundCode"))) voice = x;
        }
        if (voice == null) return fail("not_found", "声音不存在");
        if (voice.getIntValue("cloneStatus") != 0) return fail("not_ready", "声音还未克隆成功");
        if (text.isEmpty()) return fail("param_err", "试听内容不能为空");
        String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject job = json("generateId", id, "text", text, "videoUrl", null);
        generates(u).put(id, job);
        double pitch = voice.getDoubleValue("pitch");
        worker.execute(() -> {
            String url = Speech.say(b, pitch, text);
            synchronized (b) {
                job.put("videoUrl", url);
            }
        });
        return json("generateId", id);
    }

    /** Clones the voice from its sample in the object store: its pitch follows the sample. */
    private void clone(JSONObject voice) {
        voice.put("cloneStatus", 1);
        voice.put("state", "training");
        String url = voice.getString("soundOriginalUrl"), name = voice.getString("soundName");
        worker.execute(() -> {
            byte[] sample = b.files.getByUrl(url);
            double pitch = sample == null ? 0 : Speech.pitchOf(Backend.hex(Speech.sha256(sample)));
            String preview = sample == null ? null : Speech.say(b, pitch, "你好，我是" + name);
            synchronized (b) {
                if (!url.equals(voice.getString("soundOriginalUrl"))) return;   // a newer sample came meanwhile
                voice.put("cloneStatus", sample == null ? 2 : 0);
                voice.put("state", sample == null ? "failed" : "ready");
                voice.put("pitch", pitch);
                voice.put("soundUrl", preview);
            }
        });
    }

    /** Copies taken under the lock, as the worker may change the objects while a reply is written. */
    private static List<JSONObject> copy(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : list) out.add(new JSONObject(new LinkedHashMap<>(x)));
        return out;
    }

    private static JSONObject voice(Backend.User u, Long soundId) {
        for (JSONObject x : u.<JSONObject>list("voices")) {
            if (x.getLong("soundId").equals(soundId)) return x;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> generates(Backend.User u) {
        return (Map<String, JSONObject>) u.store.computeIfAbsent("soundGenerates", k -> new HashMap<String, JSONObject>());
    }
}

// Stand-in for the backend's camera scene (the camera editor's save): each user's latest scene,
// its screen and its layers, kept in User.store under "obs".
package com.briravia.zb.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import static com.briravia.zb.stub.Backend.fail;

public class CameraRoutes {
    /** The layer types the editor saves (its DrawEnum names). */
    static final Set<String> TYPES = Set.of("VIDEO", "CAMERA", "CLOCK", "SQUARE", "FONT", "IMAGE");

    public static void register(Backend b) {
        b.route("/ai/obs/save", false, CameraRoutes::save);
    }

    private static Object save(Backend.User u, JSONObject r) {
        JSONArray draws = r.getJSONArray("draws");
        if (draws == null || draws.isEmpty()) return fail("param_err", "请添加图层后再保存");
        for (int i = 0; i < draws.size(); i++) {
            JSONObject draw = draws.getJSONObject(i);
            if (draw == null || !TYPES.contains(draw.getString("type"))) {
                return fail("param_err", "第" + (i + 1) + "个图层类型不正确");
            }
        }
        u.store.put("obs", JSONObject.parseObject(r.toJSONString()));
        return Backend.reply("success", "200", "保存成功", null);
    }
}

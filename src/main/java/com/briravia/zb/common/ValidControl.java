/*
 * Sends one chat question for a model to the /ai/task/experience endpoint and hands the reply back
 * as a RoomMsg through a callback. send builds the request, EasyHttp runs it, and the response
 * handler then delivers an answer, sends the user to login, or shows a toast. The callback is
 * called only for a successful reply with non-empty content.
 */
package com.briravia.zb.common;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.briravia.zb.bean.RoomMsg;
import com.briravia.zb.ui.activity.LoginActivity;
import com.briravia.zb.util.SnowflakeIdUtils;
import com.briravia.zb.util.StringUtils;
import com.briravia.zb.util.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

public class ValidControl {
    private final Context context;
    /**
     * Sent as modleId with every request from this instance.
     */
    private final Long modleId;


    public ValidControl(Context context, Long modleId) {
        this.context = context;
        this.modleId = modleId;
    }

    public void send(RoomMsg msg, Consumer<RoomMsg> response) {
        JSONObject postData = new JSONObject();
        JSONObject event = new JSONObject();
        event.put("textType", "AI_Chat");
        event.put("quest", msg.getText());
        // Each question gets a fresh id from SnowflakeIdUtils; the answer takes its businessId
        // from the response body instead.
        event.put("businessId", SnowflakeIdUtils.getId());
        postData.put("events", Collections.singletonList(event));
        postData.put("modleId", modleId);
        postData.put("platform", "custom");
        EasyHttp.post("/ai/task/experience")
                .upJson(postData.toJSONString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(context, "网络开小差了～");
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data = JSONObject.parseObject(result);
                            if ("success".equals(data.getString("status"))) {
                                JSONObject body = data.getJSONObject("body");
                                String content = body.getString("content");
                                if (StringUtils.isNotEmpty(content)) {
                                    RoomMsg answer = new RoomMsg();
                                    answer.setBusinessId(body.getLong("businessId"));
                                    answer.setText(content);
                                    // The answer is marked type 2 and stamped with the local time
                                    // of receipt.
                                    answer.setType(2);
                                    answer.setTime(new Date());
                                    response.accept(answer);
                                }
                            } else {
                                // Session codes clear the saved user info and open the login
                                // screen; FLAG_ACTIVITY_NEW_TASK is needed to start an activity
                                // from a context that may not be an Activity.
                                if (StringUtils.equalsAny(data.getString("code"), "re_login", "no_login")) {
                                    CommonInfo.INSTANCE.saveUserInfo(null);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    return;
                                }
                                // Other failure statuses show the server's msg text.
                                String msg = data.getString("msg");
                                ToastUtils.show(context, msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(context, "网络开小差了～");
                            e.printStackTrace();
                        }
                    }
                });

    }


}

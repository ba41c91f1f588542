/*
 * Handles one polling response on the default dispatcher. A "success" status passes the replies to
 * the player, adds the replies that have a video to the AI reply count, and sends the updated live
 * data to its callback. Any other status is handled by code: "re_login" or "no_login" clears the
 * saved user and opens the login screen, and "not_sufficient_funds" sets notToken and shows the
 * server message. Then, if a play callback is waiting and the player can play, a play callback is
 * installed once. Each outcome ends by pausing and polling again.
 */
package com.briravia.zb.common

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.AiTaskMonitorResp
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.common.player.PlayMeta
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.util.CollectionUtils
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.SnowflakeIdUtils
import com.briravia.zb.util.StringUtils
import com.briravia.zb.util.ToastUtils
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun monitorSuccess(result: String?, workerControl: ZbWorkerControl) {
    withContext(Dispatchers.Default) {
        try {
            // A parse failure or a missing field falls through to the catch below, and the finally
            // block still schedules the next poll.
            val `object` = JSONObject.parseObject(result)
            val player = workerControl.player
            if ("success" == `object`.getString("status")) {
                val body = `object`.getJSONArray("body")
                val resps = body.toJavaList(
                    AiTaskMonitorResp::class.java
                )
                // A null or empty reply list skips both the player and the count update.
                if (CollectionUtils.isNotEmpty(resps)) {
                    player.monitor(resps)
                    // Counts only replies that are not AI_Chat and carry a video URL; three such
                    // items raise aiReplyCount by three.
                    val addSize = resps
                        .stream()
                        .filter { o: AiTaskMonitorResp -> "AI_Chat" != o.getTextType() }
                        .filter { o: AiTaskMonitorResp -> StringUtils.isNotEmpty(o.getVideoUrl()) }
                        .count()
                    if (addSize > 0) {
                        // addAndGet returns the new total, so a running count of 5 plus 3 new
                        // replies sends 8 to the live data.
                        workerControl.liveData.setAiReply(workerControl.aiReplyCount.addAndGet(addSize.toInt()))
                        val callback = workerControl.liveDataCallback
                        if (callback != null) {
                            ExceptionUtils.exceptionExecute({
                                callback.accept(workerControl.liveData)
                            })
                        }
                    }
                }
            } else {
                val code = `object`.getString("code")
                if (StringUtils.equalsAny(code, "re_login", "no_login")) {
                    CommonInfo.saveUserInfo(null)
                    val intent = Intent(workerControl.context, LoginActivity::class.java)
                    // NEW_TASK is needed because the worker's context is not necessarily an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    workerControl.context.startActivity(intent)
                } else if (StringUtils.equalsAny(code, "not_sufficient_funds")) {
                    // The toast runs through ignoreExceptionExecute, so a failure to show it
                    // cannot stop the rest of this handler.
                    workerControl.notToken.set(true)
                    ExceptionUtils.ignoreExceptionExecute({ ToastUtils.show(workerControl.context, `object`.getString("msg")) })
                }
            }
            val callback = workerControl.canPlayCallback
            // The condition is evaluated left to right, so the status is switched from 0 to 1 only
            // when a callback is waiting and the player can play. Because the switch is atomic,
            // only one call sets up playback, and later calls see status 1 and skip this block.
            if (callback != null && player.canPlayer() && workerControl.status.compareAndSet(0, 1)) {
                workerControl.scope.launch {
                    withContext(Dispatchers.Default) {
                        player.setPlayCallback { p: PlayMeta ->
                            ExceptionUtils.exceptionExecute {
                                // Each played item is shown in a pop-up together with the history
                                // entry for its business id.
                                workerControl.popControl.popUp(
                                    p,
                                    workerControl.history[p.getBusinessId()]
                                )
                                // Only items whose type is neither AI_Chat nor Origin_Voice are
                                // also posted as a room message.
                                if ("AI_Chat" != p.getTextType() && "Origin_Voice" != p.getTextType()) {
                                    val callback = workerControl.msgCallback
                                    if (callback != null) {
                                        val msgs: MutableList<RoomMsg> = ArrayList()
                                        val msg = RoomMsg()
                                        msg.setType(2)
                                        msg.setText(p.getText())
                                        msg.setTime(Date())
                                        // Each message gets a fresh business id from the Snowflake
                                        // generator.
                                        msg.setBusinessId(SnowflakeIdUtils.getId())
                                        msgs.add(msg)
                                        ExceptionUtils.exceptionExecute({
                                            callback.callback(
                                                msgs
                                            )
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
                // launch does not wait, so this may run before the play callback is installed.
                // Clearing the field afterwards makes the notification fire only once.
                callback.accept(true)
                workerControl.canPlayCallback = null
            }
        } catch (e: Exception) {
            // The error is printed and logged but not rethrown, so polling keeps going.
            e.printStackTrace()
            ExceptionUtils.logErr(e)
        } finally {
            // Poll again after a short pause, whatever the outcome
            delay(1500)
            workerControl.monitor()
        }
    }
}

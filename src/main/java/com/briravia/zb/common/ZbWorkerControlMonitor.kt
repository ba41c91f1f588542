/*
 * Builds and posts one monitoring report for a ZbWorkerControl. When auxiliary sound is enabled,
 * upload drains control.msgQueue into the report and may queue a timed alarm message. It then adds
 * the task, model, player and live-data fields and posts the JSON to /ai/task/monitor. Both HTTP
 * outcomes are handed on to control.scope.
 */
package com.briravia.zb.common

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.RoomInteractionTask
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.StringUtils
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest
import kotlinx.coroutines.launch

/**
 * @Description: 数据上报
 */
internal class ZbWorkerControlMonitor(private val control: ZbWorkerControl) {
    fun upload() {
        // Holds the messages taken from the queue in this call. It stays empty unless
        // enableAuxiliarySound is 1, so the report then carries an empty interactions array.
        val historyTaskList = mutableListOf<RoomInteractionTask>()
        if (control.task.enableAuxiliarySound != null && control.task.enableAuxiliarySound == 1) {
            var task : RoomInteractionTask? = null
            // Polls until the queue returns null, so each queued item is removed and reported
            // once.
            while (true) {
                //取出一条采集并消费
                control.msgQueue.poll()?.run {
                    task=this
                } ?: break
                task?.run { historyTaskList.add(this) }
            }
            //定时告警
            if (control.msgStrategy.needAlarm()) {
                val msg = RoomInteractionTask.getAlarm()
                //服务端生成则直接入队，否则本地生成回答
                if (control.msgStrategy.alarmClock!!.isSever) {
                    control.msgQueue.add(msg)
                }else{
                    // Local generation runs inside ExceptionUtils.exceptionExecute, and the alarm
                    // is queued only when generateAnswer returns true.
                    ExceptionUtils.exceptionExecute {
                        if (control.msgStrategy.alarmClock!!.generateAnswer(
                                msg,
                                control.zbConfContent
                            )
                        ) {
                            control.msgQueue.add(msg)
                        }
                    }
                }
            }
        }
        val json = JSONObject()
        json.put("platform", control.task.platform)
        json.put("taskSeq", control.task.taskId)
        json.put("modleId", control.task.modle.modleId)
        json.put("interactions", historyTaskList)
        json.put("residue", control.player.interactionSize())
        // liveDesc is sent only with a non-empty roomId when the strategy asks for digital data. A
        // non-null room title replaces the user name.
        if (StringUtils.isNotEmpty(control.popControl.roomId) && control.msgStrategy.needDigital()) {
            val map = JSONObject()
            map.put("avatar", control.popControl.image)
            map.put("userName", control.roomTitle ?: control.popControl.userName)
            map.put("roomId", control.popControl.roomId)
            json.put("liveDesc", map)
            Log.i("zbDateColl", map.toJSONString())
        }
        json.put("dashboard", control.liveData)
        Log.i("zbDateColl", JSON.toJSONString(control.liveData))
        EasyHttp.post("/ai/task/monitor")
            .upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    control.scope.launch { monitorErrorRetry(control) }
                }

                override fun onSuccess(s: String) {
                    control.scope.launch { monitorSuccess(s, control) }
                }
            })
    }
}

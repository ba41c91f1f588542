/*
 * Extension functions on ZbWorkerControl that load a live room's configuration, create the room's
 * message worker and route incoming message batches. fetchZbConf posts the task id and stores the
 * parsed ZbConfModel in zbConfContent. It may pick a prompt and replay pendingAiChats, and it
 * flips promptReady both on error and at the end of the success handler. roomDescCallback parses a
 * room description response, pushes the title through the given callback and hands the LiveResp to
 * createWork0. createWork0Coroutine builds a callback that filters each batch and reports chat
 * comments through msgCallback and plan. It queues replies on msgQueue or passes them to
 * generateAnswer, bounded by limitReplyCount.
 */
package com.briravia.zb.common

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.LiveResp
import com.briravia.zb.bean.RoomInteractionTask
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.bean.TaskCreateResp
import com.briravia.zb.common.zb.ActionConfModel
import com.briravia.zb.common.zb.AiChatConfModel
import com.briravia.zb.common.zb.ZbConfModel
import com.briravia.zb.common.zb.prompt.BasePrompt
import com.briravia.zb.util.CollectionUtils
import com.briravia.zb.util.EmjUtils
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.SnowflakeIdUtils
import com.briravia.zb.util.StringUtils
import com.briravia.zb.util.ThreadUtils
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.util.dy.PlatformEnum
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaviTo.Worker

/**
 * 获取直播间配置信息
 */
fun ZbWorkerControl.fetchZbConf(task: TaskCreateResp) {
    // The request body carries only taskSeqCode, taken from the task id.
    val json = JSONObject()
    json["taskSeqCode"] = task.taskId

    EasyHttp.post("/ai/zb/conf/list")
        .upJson(json.toJSONString())
        .execute(object : SimpleCallBack<String>() {
            // A failed request still flips promptReady, leaving conf and prompt as they were.
            override fun onError(e: ApiException) {
                promptReady.compareAndSet(false, true)
            }

            override fun onSuccess(t: String) {
                // Parsing and setup run in scope rather than inside the HTTP callback itself.
                scope.launch {
                    val zbObject = JSONObject.parseObject(t)
                    // A status other than success skips all setup, yet the final compareAndSet at
                    // the end of this block still marks promptReady; because compareAndSet
                    // succeeds only once, the repeated calls on the success path have no further
                    // effect.
                    if ("success" == zbObject.getString("status")) {
                        Log.i("zbConf", t)
                        zbConfContent.conf = zbObject.getJSONObject("body")
                            .toJavaObject(ZbConfModel::class.java)

                        // aiChatBody goes through SnowflakeIdUtils.decrypt with task.taskId; only
                        // when both the input and the result are non-empty is the result parsed
                        // into conf.aiChat, otherwise the aiChat value parsed with ZbConfModel
                        // stays.
                        if (StringUtils.isNotEmpty(zbConfContent.conf.aiChatBody)) {
                            val content = SnowflakeIdUtils.decrypt(
                                zbConfContent.conf.aiChatBody,
                                task.taskId
                            )
                            if (StringUtils.isNotEmpty(content)) {
                                zbConfContent.conf.aiChat = JSON.parseObject(
                                    content, AiChatConfModel::class.java
                                )
                            }
                        }

                        // If either isSever flag is set, no local prompt is chosen and
                        // pendingAiChats is not replayed here.
                        if (zbConfContent.isSever || zbConfContent.conf.aiChat.isSever) {
                            promptReady.compareAndSet(false, true)
                        } else {
                            // prompt is assigned before promptReady flips, so the cached items
                            // replayed below already see it.
                            prompt = BasePrompt.get(zbConfContent.conf.aiChat.prompt)
                            // 初始化标志变为true
                            promptReady.compareAndSet(false, true)

                            // 初始化完成需要将等待数据变为异步答案
                            ThreadUtils.runOnSubThread {
                                ExceptionUtils.exceptionExecute {
                                    // Each pending pair is passed with its second element first;
                                    // this loop does not remove items from pendingAiChats.
                                    for (p in pendingAiChats) {
                                        changeAiChat(p.second, p.first)
                                    }
                                }
                            }
                        }
                        // These two settings apply on both branches, as long as the status was
                        // success.
                        repetitiveAction.setActionLimit(zbConfContent.conf.actionOnlyUser)
                        msgStrategy.setAlarm(
                            zbConfContent.conf.getRandomByType(
                                "Alarm",
                                ActionConfModel.alarm
                            )
                        )
                    }
                    // 初始化标志变为true
                    promptReady.compareAndSet(false, true)
                }
            }
        })
}

/**
 * 创建直播间 worker，并处理收到的消息
 */
suspend fun ZbWorkerControl.createWork0Coroutine(resp: LiveResp, openService: Boolean) {
    // The whole body runs on Dispatchers.Default, and the function resumes once the worker
    // creation call below returns.
    withContext(Dispatchers.Default) {
        var author = EmjUtils.filter(resp.roomTitle)

        // 为 false 时，第一次收到的评论批次会被忽略
        val flag = AtomicBoolean("kuaishou" == resp.platform || "wechat" == resp.platform || openService)
        // The callback does its cheap checks on the calling thread, then moves the per-message
        // work onto a sub thread.
        val callback = Worker.MsgCallback<List<Worker.Msg>> { msgs ->
            if (notToken.get()) {
                ExceptionUtils.ignoreExceptionExecute {
                    ToastUtils.show(context, "算力不足，为了不影响您的使用，请尽快充值算力")
                }
                return@MsgCallback
            }

            if (CollectionUtils.isEmpty(msgs)) return@MsgCallback

            val s = status.get()
            // Status values -1 and 3 drop the batch without processing it.
            if (s == -1 || s == 3) return@MsgCallback

            ThreadUtils.runOnSubThread {
                ExceptionUtils.exceptionExecute {
                    val roomMsgs = ArrayList<RoomMsg>()
                    for (msg in msgs!!) {
                        // 评论内容才加入
                        when {
                            // Chat messages are skipped entirely when the task platform is TG or
                            // XHC; the platform is checked on task here but on resp below.
                            StringUtils.equalsAny(msg.type, Worker.MsgType.CHAT.value) -> {
                                if (StringUtils.equalsAny(task.platform,
                                        PlatformEnum.TG.code,
                                        PlatformEnum.XHC.code)) continue

                                // 大于50个字为无效评论
                                if (StringUtils.length(msg.content) > 50) continue

                                // Author matching differs by platform: KS also drops a nickname
                                // equal to the author plus an ASCII colon, while DY uses a
                                // full-width colon and matches only when openService is false. For
                                // example, author "Mia" on KS drops the nicknames "Mia" and
                                // "Mia:".
                                if (StringUtils.equalsAny(resp.platform, PlatformEnum.KS.code)) {
                                    // 去掉作者发言
                                    if ((StringUtils.isNotEmpty(author) && author == msg.userNickname) || (author + ":") == msg.userNickname) continue
                                } else if (StringUtils.equalsAny(resp.platform, PlatformEnum.DY.code)) {
                                    // 抖音未开启服务时去掉作者发言
                                    if (!openService && ((StringUtils.isNotEmpty(author) && author == msg.userNickname) || (author + "：") == msg.userNickname)) continue
                                }

                                // 第一次收到评论时直接忽略本批消息
                                if (flag.compareAndSet(false, true)) return@exceptionExecute

                                // The flag flips only on a chat that survived the filters above.
                                // Returning from exceptionExecute then drops the rest of that
                                // batch, including any roomMsgs gathered so far.
                                val content = ZbWorkerControl.filter(msg.content)
                                // An empty filtered content or a refusal from canRepetitive skips
                                // both the room record and the reply. The RoomMsg keeps the raw
                                // msg.content, while the task gets the filtered content.
                                if (StringUtils.isNotEmpty(content) && repetitiveAction.canRepetitive(msg)) {
                                    // 房间消息
                                    val roomMsg = RoomMsg()
                                    roomMsg.text = msg.content
                                    roomMsg.type = 1
                                    roomMsg.time = Date()
                                    roomMsg.businessId = SnowflakeIdUtils.getId()
                                    roomMsg.userNickName = msg.userNickname
                                    roomMsgs.add(roomMsg)

                                    // 加入回复队列
                                    if (player.interactionSize() < zbConfContent.conf.limitReplyCount) {
                                        // A reply is queued only while player.interactionSize() is
                                        // below limitReplyCount. With a limit of 5 and 5 pending,
                                        // the comment is still reported in roomMsgs but gets no
                                        // task. Inside this block, this local task shadows the
                                        // control's task.
                                        val task = RoomInteractionTask()
                                        task.userNickName = msg.userNickname
                                        task.quest = content
                                        task.textType = msg.type
                                        task.businessId = roomMsg.businessId
                                        // history is keyed by the same businessId as the RoomMsg,
                                        // which links the reported comment to its reply task.
                                        history.put(task.businessId, task)

                                        msgQueue.add(task)
                                    }
                                }
                            }
                            StringUtils.equalsAny(msg.type, Worker.MsgType.ONLINE_USER.value) -> {
                                ExceptionUtils.exceptionExecute {
                                    // The online-user value is pushed only when it changes and a
                                    // liveDataCallback exists; without a callback,
                                    // liveData.olineUser is not updated, so the same value is
                                    // compared again next time.
                                    if (msg.content != liveData.olineUser) {
                                        liveDataCallback?.let {
                                            liveData.olineUser = msg.content
                                            it.accept(liveData)
                                        }
                                    }
                                }
                            }
                            StringUtils.equalsAny(msg.type, Worker.MsgType.AUTHOR.value) -> {
                                // author changes only when roomTitleCallback is set, and only
                                // after it accepts; later batches from this worker then match
                                // author comments against the new name.
                                if (roomTitleCallback != null) {
                                    ExceptionUtils.exceptionExecute {
                                        roomTitleCallback!!.accept(msg.content)
                                        author = msg.content
                                    }
                                }
                            }
                            else -> {
                                // Other message types skip the chat filters and msgQueue and go
                                // straight to generateAnswer, under the same limit and repetition
                                // check.
                                if (player.interactionSize() < zbConfContent.conf.limitReplyCount) {
                                    if (repetitiveAction.canRepetitive(msg)) {
                                        val task = RoomInteractionTask.convert(msg)
                                        history.put(task.businessId, task)
                                        generateAnswer(task)
                                    }
                                }
                            }
                        }
                    }
                    // plan gets the count of comments reported in this batch.
                    if (roomMsgs.isNotEmpty()) {
                        ExceptionUtils.exceptionExecute { msgCallback!!.callback(roomMsgs) }
                        plan(roomMsgs.size)
                    }
                }
            }
        }

        ExceptionUtils.exceptionExecute {
            // With openService, the worker from createWork0 is not kept in this.worker and
            // msgStrategy opens at once. Otherwise msgStrategy opens only when createWork hands
            // back a worker, which is then stored and started.
            if (openService) {
                com.briravia.zb.common.work.Worker.createWork0(
                    task,
                    callback,
                    scope
                )

                msgStrategy.open()
            } else {
                com.briravia.zb.common.work.Worker.createWork(
                    context,
                    task,
                    resp,
                    { worker ->
                        msgStrategy.open()

                        this@createWork0Coroutine.worker = worker
                        this@createWork0Coroutine.worker?.start()
                    },
                    callback,
                    iWorkCallback,
                    scope
                )
            }
        }
    }
}

/**
 * 创建直播间成功的回调， 包含的逻辑有
 * 1、创建直播间worker处理流程
 * 2、更新原本的直播间名称
 * @param roomTitleCallback 更新直播间名称的回调函数
 */
fun ZbWorkerControl.roomDescCallback(s: String?, url: String, roomTitleCallback: Consumer<String>) {
    ExceptionUtils.exceptionExecute {
        // Only a success status leads to the title update and task creation; any other status does
        // nothing.
        val obj = JSONObject.parseObject(s)
        if ("success" == obj.getString("status")) {
            val resp = obj.getJSONObject("body").toJavaObject(
                LiveResp::class.java
            )
            // 更新原本的直播间名称
            ExceptionUtils.exceptionExecute {
                // The title update runs in its own exceptionExecute block, apart from the task
                // creation below.
                roomTitleCallback.accept(resp.roomTitle)
                this@roomDescCallback.roomTitle = resp.roomTitle
            }

            // 生成直播间任务
            resp.originUrl = url
            // The originUrl set just before travels with resp into createWork0, which is called
            // with openService false.
            createWork0(resp, false)
        }
    }
}

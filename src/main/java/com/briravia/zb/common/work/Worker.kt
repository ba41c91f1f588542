/*
 * Turns a live-room task into a message worker chosen by the task's platform string, and hands
 * that worker to the caller or to a global holder. The first createWork registers a worker that
 * polls the shared text queue. createWork0 swaps the single MsgWorkerUtils.msgWorker. The
 * context-taking createWork runs a create-worker that either uses the task's stored room data or
 * asks the server to create a task, then starts a platform-specific worker and passes it to the
 * consumer. Every entry point stores its scope in coroutineScope, which the polling loop and the
 * network and join callbacks later launch on, so one of these calls must come first. The polling
 * workers turn each queued text line into a Msg and deliver a batch to onMessage about once a
 * second.
 */
package com.briravia.zb.common.work

import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.LiveResp
import com.briravia.zb.bean.TaskCreateResp
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.IWorkCallback
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.util.CollectionUtils
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.SnowflakeIdUtils
import com.briravia.zb.util.StringUtils
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.util.dy.MsgWorkerUtils
import com.briravia.zb.util.worker.v2.V2DyMsgWorker
import com.briravia.zb.util.worker.v2.V2PDDMsgWorker
import com.briravia.zb.util.worker.v2.V2PDDSJMsgWorker
import com.briravia.zb.util.worker.v2.V2TaobaoWorker
import com.briravia.zb.util.worker.v2.V2TiktokWorker
import com.briravia.zb.util.worker.v2.V2WechatWorker
import com.briravia.zb.util.worker.v2.V2XhsWorker
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaviTo.DYUtils
import quaviTo.KSUtils
import quaviTo.MeituanUtils
import quaviTo.PinDuoDuoUtils
import quaviTo.WeChatUtils

object Worker {
    /**
     * Shared by every worker in this object and each create call overwrites it, so a worker that
     * is already polling launches its later ticks on the newest scope. Being lateinit, any launch
     * before the first create call throws UninitializedPropertyAccessException.
     */
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Only builds and registers the worker; no reading happens until its start() is called.
     */
    fun createWork(
        task: TaskCreateResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        scope: CoroutineScope
    ) {
        coroutineScope = scope
        // Each platform registers the one worker that reads its lines from the shared queue. An
        // unlisted platform registers none.
        when (task.platform) {
            "douyin", "douyin-zy", "douyin-xhc" -> {
                consumer.accept(ADYWk(task, onMessage))
            }
            "kuaishou" -> {
                consumer.accept(KSWK(task, onMessage))
            }
            "tiktok" -> {
                consumer.accept(TKWk(task, onMessage))
            }
            "pinduoduo" -> {
                consumer.accept(PDDWK(task, onMessage))
            }
            "meituan" -> {
                consumer.accept(MEWK(task, onMessage))
            }
            "wechat" -> {
                consumer.accept(WCWK(task, onMessage))
            }
            "xhs" -> {
                consumer.accept(XHSW(task, onMessage))
            }
            "taobao" -> {
                consumer.accept(TBW(task, onMessage))
            }
        }
    }

    /**
     * Holds one worker at a time: each call replaces the previous MsgWorkerUtils.msgWorker, and
     * any platform string not listed, including ones the other overloads accept, resets it to
     * null. The "pinduoduo-sj" value is matched only here.
     */
    fun createWork0(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        scope: CoroutineScope
    ) {
        coroutineScope = scope
        when (task.platform) {
            "douyin", "douyin-zy", "douyin-xhc" -> {
                MsgWorkerUtils.msgWorker = V2DyMsgWorker(onMessage)
            }
            "pinduoduo" -> {
                MsgWorkerUtils.msgWorker = V2PDDMsgWorker(onMessage)
            }
            "tiktok" -> {
                MsgWorkerUtils.msgWorker = V2TiktokWorker(onMessage)
            }
            "wechat" -> {
                MsgWorkerUtils.msgWorker = V2WechatWorker(onMessage)
            }
            "taobao" -> {
                MsgWorkerUtils.msgWorker = V2TaobaoWorker(onMessage)
            }
            "xhs" -> {
                MsgWorkerUtils.msgWorker = V2XhsWorker(onMessage)
            }
            "pinduoduo-sj" -> {
                MsgWorkerUtils.msgWorker = V2PDDSJMsgWorker(onMessage)
            }
            else -> {
                MsgWorkerUtils.msgWorker = null
            }
        }
    }

    /**
     * apply() runs as soon as the create-worker is built, and it may wait on a network call, so
     * the consumer can receive the worker later or not at all. Platforms missing from this when
     * produce nothing, with no error.
     */
    fun createWork(
        context: Context,
        task: TaskCreateResp,
        live: LiveResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        iWorkCallback: IWorkCallback,
        scope: CoroutineScope
    ) {
        coroutineScope = scope
        when (task.platform) {
            "douyin", "douyin-zy", "douyin-xhc" -> {
                val createWorker =
                    DY(
                        context,
                        task,
                        live,
                        consumer,
                        onMessage,
                        iWorkCallback
                    )
                createWorker.apply()
            }
            "pinduoduo" -> {
                val createWorker =
                    PDD(
                        context,
                        task,
                        live,
                        consumer,
                        onMessage,
                        iWorkCallback
                    )
                createWorker.apply()
            }
            "meituan" -> {
                val createWorker =
                    MT(
                        context,
                        task,
                        live,
                        consumer,
                        onMessage,
                        iWorkCallback
                    )
                createWorker.apply()
            }
            "wechat" -> {
                val createWorker =
                    WeChat(context, task, live, consumer, onMessage, iWorkCallback)
                createWorker.apply()
            }
            "kuaishou" -> {
                val createWorker =
                    KS(
                        context,
                        task,
                        live,
                        consumer,
                        onMessage,
                        iWorkCallback
                    )
                createWorker.apply()
            }
        }
    }

    /**
     * Workers built on this class never open their own source: they consume lines that other code
     * puts on CommonUtil.queue, and subclasses only decide how one line becomes a Msg.
     */
    abstract class AccessibilityWorker(
        task: TaskCreateResp,
        protected val onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : quaviTo.Worker {

        private val task: TaskCreateResp
        /**
         * Lifecycle flag: 0 new, 1 running, -1 shut down. The only transitions are 0 to 1 in
         * start() and 1 to -1 in shutdown(), so a second start() does not open a second loop and a
         * stopped worker cannot be started again.
         */
        protected var status: AtomicInteger = AtomicInteger()

        init {
            this.task = task
        }

        /**
         * A no-op, because these workers take all of their input from the shared queue.
         */
        override fun init(data: JSONObject) {
        }

        override fun start() {
            if (status.compareAndSet(0, 1)) {
                // Keeps only the text before the first '-', so a platform string such as "abc-zy"
                // stores "abc" and "abc" stores "abc" unchanged.
                CommonUtil.platform.lazySet(
                    task.platform.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                )
                read()
            }
        }

        override fun shutdown() {
            // Has no effect on a worker that was never started. A running loop sees the new value
            // only at its next tick, so a batch already being drained is still delivered.
            status.compareAndSet(1, -1)
        }

        /**
         * Returning null drops the line. An exception thrown here is caught per line in read(), so
         * a bad line costs only itself.
         */
        protected abstract fun dealWith(data: String): quaviTo.Worker.Msg?

        // Drains the shared queue once a second while the worker is running
        protected fun read() {
            if (status.get() == 1) {
                // Each tick launches a fresh coroutine that ends by calling read() again. Because
                // read() only launches and returns, the loop does not deepen the stack, and
                // cancelling the scope ends it at the delay.
                coroutineScope.launch {
                    withContext(Dispatchers.Default) {
                        try {
                            val msgs: MutableList<quaviTo.Worker.Msg> = ArrayList()
                            // Every worker polls this one queue; a task registers one worker.
                            val queue = CommonUtil.queue
                            // The size is read once, so lines that arrive while draining wait for
                            // the next tick. A poll that comes back null, for example because
                            // another reader emptied the queue, is skipped by the null-safe let.
                            val size = queue.size
                            for (i in 0 until size) {
                                val str = queue.poll()
                                if (!StringUtils.isEmpty(str)) {
                                    val msg = try {
                                        str?.let { dealWith(it) }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                    if (msg != null) {
                                        msgs.add(msg)
                                    }
                                }
                            }
                            // Empty batches are not delivered. The callback runs on the Default
                            // dispatcher, not on the main thread.
                            if (CollectionUtils.isNotEmpty(msgs)) {
                                onMessage.callback(msgs)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The delay sits outside the try, so even a tick that failed reschedules
                        // the next one.
                        delay(1000)
                        read()
                    }
                }
            }
        }

        /**
         * Both patterns keep only the token after the first space. For example, "Online 1234"
         * gives type "Online" and content "1234", and "RoomTitle My Room" gives content "My". A
         * line such as "RoomTitle " with nothing after it leaves one token, so index 1 throws and
         * read() drops the line. A match returns true, and callers then return msg without trying
         * their own patterns.
         */
        protected fun dealWith(msg: quaviTo.Worker.Msg, message: String): Boolean {
            if (message.contains("RoomTitle ")) {
                msg.type = "RoomTitle"
                msg.content = message.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
                return true
            } else if (message.contains("Online ")) {
                msg.type = "Online"
                msg.content =
                    message.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                return true
            }
            return false
        }
    }

    private fun findNewInCache(cache: List<String>, msgs: List<String>): List<String> {
        if (CollectionUtils.isEmpty(msgs)) {
            return emptyList<String>()
        }
        if (!CollectionUtils.isEmpty(cache)) {
            if (msgs.size == 1) {
                if (CollectionUtils.last(cache) != msgs[0]) {
                    return listOf(msgs[0]) // 只有一条且不在缓存中
                }
                return emptyList<String>() // 只有一条，但在缓存中，不做处理
            }
            var i = 0
            val str = msgs[0]
            var index = cache.lastIndexOf(str)
            if (index != -1) { // 有重叠
                if (index != cache.size - 1) { // 缓存的消息有新的
                    var flag = true
                    val size = msgs.size
                    for (i in 1..<size) {
                        if (++index == cache.size) {
                            return msgs.subList(i, size)
                        } else if (cache.get(index) != msgs[i]) {
                            flag = false
                            break
                        }
                    }
                    if (flag) { // 完全重叠
                        return emptyList<String>()
                    }
                }
                while (i < index) {
                    if (str == cache.get(i)) {
                        var j = i + 1
                        val size = msgs.size
                        for (k in 1..<size) {
                            if (j == cache.size) {
                                return msgs.subList(k, size) // 如果到尾就直接返回
                            }
                            if (msgs.get(k) != cache.get(j++)) {
                                break
                            }
                        }
                        if (j != cache.size) {
                            return emptyList<String>()
                        }
                    }
                    i++
                }
            }
        }
        return msgs
    }

    /**
     * Works on space-separated tokens. The nickname is the first token after index 0 that has no
     * '*', falling back to token 0 when every later token has one. For example, "x *a* Tom：hi"
     * gives tokens [x, *a*, Tom：hi], so the nickname token is "Tom：hi", which the colon branch
     * splits into nickname "Tom" and content "hi".
     */
    class ADYWk(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        override fun dealWith(data: String): quaviTo.Worker.Msg? {
            val datas =
                data.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Lines of fewer than two tokens are dropped here, before any room-title or online
            // check.
            if (datas.size < 2) {
                return null
            }
            var nickIndex = 1
            while (nickIndex < datas.size && datas[nickIndex].contains("*")) {
                nickIndex++
            }
            if (nickIndex >= datas.size) {
                nickIndex = 0
            }
            val nickname = datas[nickIndex]
            // A nickname token containing "：@" drops the whole line.
            if (nickname.contains("：@")) {
                return null
            }
            val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
            msg.msgId = SnowflakeIdUtils.getId().toString()
            msg.contentDate = System.currentTimeMillis()
            msg.userNickname = nickname
            // The nickname has already been set, so room-title and online messages from this
            // worker also carry that token as userNickname.
            if (super.dealWith(msg, data)) {
                return msg
            } else if (nickname.contains("：")) {
                val tmp: Array<String?> =
                    nickname.split("：".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                msg.content = tmp[1]
                msg.userNickname = tmp[0]
                return msg
            } else if (data.contains(" 来了") || data.contains("通过") && data.contains("来了")) {
                if (data.contains("通过")) {
                    // Takes everything before the first "通过" and trims it, so "  Amy 通过x 来了" gives
                    // "Amy". This overrides the token-based nickname.
                    val user: String =
                        data.split("通过".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    // trim leading and trailing whitespace
                    var left = 0
                    var right = user.length - 1
                    var flag = false
                    while (left <= right) {
                        val check = if (flag) user[right] else user[left]
                        if (!flag) {
                            if (check > ' ') {
                                flag = true
                            } else {
                                left++
                            }
                        } else {
                            if (check > ' ') {
                                break
                            }
                            right--
                        }
                    }
                    msg.userNickname = user.subSequence(left, right + 1).toString()
                } else if (data.contains("\u200e*")) {
                    val tmp: List<String> = data.split(" ")
                    if (tmp.size > 2) {
                        msg.userNickname = tmp[1]
                    }
                }
                msg.type = "Member"
                msg.content = "来了"
                return msg
            } else if (data.contains(" 为你点赞了")) {
                msg.type = "Like"
                msg.content = "点赞"
                return msg
            } else {
                // For five tokens with nickIndex 1, e.g. [x, Tom, 送出ab, y, x3], content drops the
                // first two characters of token 2 to give "ab", and count drops the first
                // character of token 4 to give 3. A count that does not parse, or a token that is
                // out of range inside the try, falls back to 1.
                if (datas.size == 5 && data.contains("送出")) {
                    msg.type = "Gift"
                    msg.content = datas[nickIndex + 1].substring(2)
                    try {
                        msg.count = datas[nickIndex + 3].substring(1).toInt()
                    } catch (e: Exception) {
                        msg.count = 1
                        e.printStackTrace()
                    }
                    return msg
                } else if (datas.size == 6 && data.contains("送给")) {
                    msg.userNickname = datas[1]
                    msg.type = "Gift"
                    msg.content = datas[5]
                    try {
                        msg.count = datas[4].substring(0, 1).toInt()
                    } catch (e: Exception) {
                        msg.count = 1
                        e.printStackTrace()
                    }
                    return msg
                }
            }
            // A line that matches no pattern is still delivered, with id, time and nickname, but
            // with no type or content.
            return msg
        }
    }

    class MEWK(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * Every line this worker drains is discarded, yet the lines are still taken off the shared
         * queue.
         */
        protected override fun dealWith(data: String): quaviTo.Worker.Msg? {
            return null
        }
    }

    class KSWK(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * Same as the worker above: the queue is drained and nothing is emitted.
         */
        protected override fun dealWith(data: String): quaviTo.Worker.Msg? {
            return null
        }
    }

    class PDDWK(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * Logs every line. The checks run in order, so any line with "：" becomes a chat even if it
         * also has "点了赞" or "送了". The chat split is at the first "：", so "Amy：a：b" gives nickname
         * "Amy" and content "a：b".
         */
        override fun dealWith(data: String): quaviTo.Worker.Msg? {
            Log.i("PDDWK", "deal with $data")
            val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
            msg.msgId = SnowflakeIdUtils.getId().toString()
            msg.contentDate = System.currentTimeMillis()
            if (super.dealWith(msg, data)) {
                return msg
            } else if (data.contains("：")) {
                val index = data.indexOf("：")
                val nickname = data.substring(0, index)
                msg.userNickname = nickname
                val content = data.substring(index + 1)
                msg.content = content
                return msg
            } else if (data.contains("点了赞")) {
                msg.userNickname = data.split("点了赞".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
                msg.type = "Like"
                msg.content = "点赞"
                return msg
            } else if (data.contains("送了")) {
                val temp = data.split("送了".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Empty only when the line has nothing but the marker, since trailing empty pieces
                // are dropped. Something like "Amy送了" leaves one piece, so temp[1] throws and
                // read() drops the line. "Amy送了ab[x2]" gives nickname "Amy", content "ab" and a
                // fixed count of 1.
                if (temp.isEmpty()) {
                    return null
                }
                msg.type = "Gift"
                msg.userNickname = temp[0]
                msg.count = 1
                msg.content =
                    temp[1].split("\\[".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                return msg
            } else if (data.contains("关注了")) {
                msg.userNickname = data.split("关注了".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
                msg.type = "Social"
                msg.content = "关注"
            }
            // Lines with a follow marker reach here with type and content set. Lines matching
            // nothing come back with only id and time.
            return msg
        }
    }

    class TBW(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * dropLastWhile removes only trailing empty tokens, so a double space leaves an empty
         * token in the middle, and the bracket branch depends on this. For example, "[t]  Amy hi"
         * gives [[t], "", Amy, hi], so the nickname becomes "Amy" and the content "hi".
         */
        override fun dealWith(data: String): quaviTo.Worker.Msg? {
            val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
            msg.msgId = SnowflakeIdUtils.getId().toString()
            msg.contentDate = System.currentTimeMillis()
            if (super.dealWith(msg, data)) {
                return msg
            } else {
                val datas =
                    data.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (datas.size < 2) {
                    return null
                }
                msg.userNickname = datas[0]
                val content = datas[1]
                // The three-token follow and enter forms set only type and nickname. content stays
                // unset in these branches.
                if (datas.size == 3 && datas[2].contains("关注")) {
                    msg.type = "Social"
                } else if (datas.size == 3 && datas[2].contains("进入")) {
                    msg.type = "Member"
                } else if (datas[0].endsWith("]")
                    && StringUtils.isEmpty(datas[1])
                    && datas.size >= 4
                ) {
                    msg.userNickname = datas[2]
                    msg.content = datas[3]
                } else {
                    msg.content = content
                }
                return msg
            }
        }
    }

    class TKWk(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * The nickname is always token 0. Lines whose second token contains "分享了直播。" are dropped.
         */
        override fun dealWith(data: String): quaviTo.Worker.Msg? {
            val datas =
                data.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (datas.size < 2) {
                return null
            }
            val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
            msg.msgId = SnowflakeIdUtils.getId().toString()
            msg.contentDate = System.currentTimeMillis()
            msg.userNickname = datas[0]
            if (super.dealWith(msg, data)) {
                return msg
            } else if (datas[1].contains("分享了直播。")) {
                return null
            } else if (data.contains("已加入")) {
                msg.type = "Member"
                msg.content = "来了"
                return msg
            } else if (data.contains("對直播按讚")) {
                msg.type = "Like"
                msg.content = "点赞"
                return msg
            } else if (datas.size > 2) {
                msg.content = datas[2]
            }
            return msg
        }
    }

    class WCWK(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * Same check order as the worker that also splits on "：": a colon wins over every other
         * marker, and the content keeps any later colons.
         */
        override fun dealWith(data: String): quaviTo.Worker.Msg? {
            val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
            msg.msgId = SnowflakeIdUtils.getId().toString()
            msg.contentDate = System.currentTimeMillis()
            if (super.dealWith(msg, data)) {
                return msg
            } else if (data.contains("：")) {
                val index = data.indexOf("：")
                val nickname = data.substring(0, index)
                msg.userNickname = nickname
                val content = data.substring(index + 1)
                msg.content = content
                return msg
            } else if (data.contains("进入") && data.contains(" 通过")) {
                msg.type = "Member"
                msg.content = "进入"
                msg.userNickname =
                    data.split(" 通过".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                return msg
            } else if (data.contains(" 为你点赞了")) {
                msg.type = "Like"
                msg.content = "点赞"
                return msg
            } else if (data.startsWith("礼物 ")) {
                msg.type = "Gift"
                val datas =
                    data.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (datas.size < 3) {
                    return null
                }
                msg.userNickname = datas[1]
                // Requires text after "送出" in the third token. Otherwise index 1 throws outside
                // the inner try, and the read loop drops that line.
                msg.content =
                    datas[2].split("送出".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]
                try {
                    msg.count = datas[3].substring(1).toInt()
                } catch (e: Exception) {
                    msg.count = 1
                    e.printStackTrace()
                }
                return msg
            }
            return msg
        }
    }

    class XHSW(
        task: TaskCreateResp,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) : AccessibilityWorker(task, onMessage) {
        /**
         * A line must split on "#EIPLAYER#" into exactly two parts, nickname and body, or it is
         * dropped. A body equal to "直播薯" is also dropped.
         */
        override fun dealWith(data: String): quaviTo.Worker.Msg? {
            val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
            msg.msgId = SnowflakeIdUtils.getId().toString()
            msg.contentDate = System.currentTimeMillis()
            if (super.dealWith(msg, data)) {
                return msg
            } else {
                val datas =
                    data.split("#EIPLAYER#".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (datas.size != 2) {
                    return null
                }
                msg.userNickname = datas[0]
                val content = datas[1]

                if ("直播薯" == content) {
                    return null
                } else if (data.contains("来了")) {
                    msg.type = "Member"
                } else if (datas[1].contains("送出") && datas[1].contains(" x")) {
                    msg.type = "Gift"
                    val tmp: Array<String?> =
                        datas[1].split(" x".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    msg.content = tmp[0]!!.substring(2)
                    try {
                        // trim leading and trailing whitespace
                        var left = 0
                        var right = tmp[1]!!.length - 1
                        var flag = false
                        while (left <= right) {
                            val check = if (flag) tmp[1]!![right] else tmp[1]!![left]
                            if (!flag) {
                                if (check > ' ') {
                                    flag = true
                                } else {
                                    left++
                                }
                            } else {
                                if (check > ' ') {
                                    break
                                }
                                right--
                            }
                        }
                        msg.count = tmp[1]!!.subSequence(left, right + 1).toString().toInt()
                    } catch (e: Exception) {
                        Log.i("xhsGift", " ====== $data")
                        msg.count = 1
                    }
                } else if (datas[1].contains("赞了一个")) {
                    msg.type = "Like"
                    msg.content = content
                } else {
                    msg.content = content
                }
                return msg
            }
        }
    }

    /**
     * Adds ksNewTask only on the server-create path. When the task already has room data, apply()
     * goes straight to linked() and the flag is never sent.
     */
    class KS(
        context: Context,
        task: TaskCreateResp,
        live: LiveResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        workCallback: IWorkCallback
    ) :
        BaseCreateWorker(context, task, live, consumer, workCallback, onMessage) {
        override fun prevParam(data: JSONObject) {
            data.put("ksNewTask", true)
            createTask(data)
        }

        /**
         * Failures are swallowed without logging, so the consumer simply never gets a worker and
         * nothing is reported.
         */
        protected override fun linked(data: JSONObject) {
            try {
                consumer.accept(KSUtils.startWsServer(data, this.onMessage, workCallback))
            } catch (e: Exception) {
            }
        }
    }

    class PDD(
        context: Context,
        task: TaskCreateResp,
        live: LiveResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        workCallback: IWorkCallback
    ) :
        BaseCreateWorker(context, task, live, consumer, workCallback, onMessage) {
        /**
         * On failure the trace is printed and the consumer gets nothing. The same holds for the
         * two create-workers below.
         */
        protected override fun linked(data: JSONObject) {
            try {
                consumer.accept(PinDuoDuoUtils.startWorker(context, data, this.onMessage))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class MT(
        context: Context,
        task: TaskCreateResp,
        live: LiveResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        workCallback: IWorkCallback
    ) :
        BaseCreateWorker(context, task, live, consumer, workCallback, onMessage) {
        protected override fun linked(data: JSONObject) {
            try {
                consumer.accept(MeituanUtils.startWorker(context, data, this.onMessage))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class DY(
        context: Context,
        task: TaskCreateResp,
        live: LiveResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        workCallback: IWorkCallback
    ) :
        BaseCreateWorker(context, task, live, consumer, workCallback, onMessage) {
        protected override fun linked(data: JSONObject) {
            try {
                consumer.accept(DYUtils.startWsServer(context, data, this.onMessage))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * apply() picks one of two paths. If the task carries room data, it is linked at once with no
     * network call. If not, a request holding the live URL, the platform and the task id passes
     * through prevParam, then createTask, then the server, then step and finally linked.
     * Subclasses override linked to start their worker and pass it to consumer; prevParam is
     * overridden only to add request fields.
     */
    open class BaseCreateWorker(
        protected val context: Context,
        protected val task: TaskCreateResp,
        private val live: LiveResp,
        protected val consumer: Consumer<quaviTo.Worker>,
        protected val workCallback: IWorkCallback,
        protected val onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>
    ) :
        CreateWorker {
        override fun apply() {
            if (task.room != null) {
                // Serializing and re-parsing gives a JSONObject copy of the room, whatever type
                // task.room is.
                val data = JSONObject.parseObject(JSONObject.toJSONString(task.room))
                linked(data)
            } else {
                val data = JSONObject()
                data["url"] = live.originUrl
                data["platform"] = task.platform
                data["aiTaskSeqCode"] = task.taskId
                prevParam(data)
            }
        }

        protected open fun prevParam(data: JSONObject) {
            createTask(data)
        }

        /**
         * A transport error only shows a toast, and nothing is retried. On a response, parsing
         * runs on Default, then continues in the shared scope's own context. A "success" status
         * passes body on to linked(). Any other status shows the server's msg. The "re_login" and
         * "no_login" codes also clear saved user info and open the login screen.
         */
        protected fun createTask(data: JSONObject) {
            EasyHttp.post("/live/room/createTask")
                .upJson(data.toJSONString())
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException) {
                        ToastUtils.show(context, "网络异常，请稍后重试")
                    }

                    override fun onSuccess(s: String) {
                        coroutineScope.launch {
                            val resp = withContext(Dispatchers.Default){
                                JSONObject.parseObject(s)
                            }
                            if ("success" == resp.getString("status")) {
                                step(resp.getJSONObject("body"))
                            } else {
                                val code = resp.getString("code")
                                ToastUtils.show(context, resp.getString("msg"))
                                if (StringUtils.equalsAny(code, "re_login", "no_login")) {
                                    CommonInfo.saveUserInfo(null)
                                    val intent = Intent(context, LoginActivity::class.java)
                                    // This flag is needed because context need not be an Activity,
                                    // and starting an activity from a non-activity context
                                    // requires a new task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }
                })
        }

        protected fun step(data: JSONObject) {
            linked(data)
        }

        /**
         * The default does nothing, so a BaseCreateWorker that is not subclassed makes its request
         * but registers no worker.
         */
        protected open fun linked(data: JSONObject) {
        }
    }

    class WeChat(
        context: Context,
        task: TaskCreateResp,
        live: LiveResp,
        consumer: Consumer<quaviTo.Worker>,
        onMessage: quaviTo.Worker.MsgCallback<List<quaviTo.Worker.Msg>>,
        workCallback: IWorkCallback
    ) :
        BaseCreateWorker(context, task, live, consumer, workCallback, onMessage) {
        /**
         * This always goes through the server, ignoring task.room and live.originUrl, and sends a
         * fixed url value and no task id.
         */
        override fun apply() {
            val data = JSONObject()
            data["url"] = "wechat"
            data["platform"] = task.platform
            createTask(data)
        }

        /**
         * Needs bound account info saved beforehand in CommonInfo, and stops with a toast if it is
         * empty. Parsing runs on Default and checkAndJoin on IO. A failed join shows one toast and
         * registers nothing, and any exception in these steps shows a different toast.
         */
        protected override fun linked(data: JSONObject) {
            val userInfo = CommonInfo.getBindWechatInfo()
            if (StringUtils.isEmpty(userInfo)) {
                ToastUtils.show(context, "获取用户信息错误!请退出重新创建直播间！")
                return
            }
            coroutineScope.launch {
                try {
                    val useInfo: WeChatUtils.WXUseInfo? = withContext(Dispatchers.Default){
                        JSONObject.parseObject(
                            userInfo,
                            WeChatUtils.WXUseInfo::class.java
                        )
                    }
                    val joinInfo = withContext(Dispatchers.IO){
                        // A null useInfo skips the join, so joinInfo is null and the method stops
                        // at the check below.
                        useInfo?.let { WeChatUtils.checkAndJoin(it) }
                    }
                    if (joinInfo == null) {
                        ToastUtils.show(context, "未成功加入直播间")
                        return@launch
                    }
                    consumer.accept(WeChatUtils.startWsServer(onMessage, useInfo, joinInfo))
                    // The pop control is optional. Only when it is set does the start run,
                    // followed by a one-message AUTHOR batch carrying the bound nickname.
                    val control = CommonUtil.wechatPopControl
                    if (control != null) {
                        control.start(useInfo, joinInfo)
                        val msg: quaviTo.Worker.Msg = quaviTo.Worker.Msg()
                        msg.type = quaviTo.Worker.MsgType.AUTHOR.getValue()
                        // Safe from the !! because joinInfo is non-null only when useInfo was
                        // non-null.
                        msg.content = useInfo!!.nickname
                        onMessage.callback(Collections.singletonList(msg))
                    }
                } catch (e: Exception) {
                    ToastUtils.show(context, "直播间绑定错误！请稍微重试")
                }
            }
        }
    }

    /**
     * apply() returns nothing. Any worker it makes reaches the caller only through the consumer
     * passed at construction.
     */
    interface CreateWorker {
        fun apply()
    }
}

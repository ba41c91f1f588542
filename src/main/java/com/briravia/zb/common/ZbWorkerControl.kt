/*
 * Coordinates one live-room assistant session. Incoming room messages, alarm triggers and AI-chat
 * requests from the player become RoomInteractionTask items on msgQueue, either answered locally
 * through the action configuration or queued unanswered for server-side handling. Construction
 * runs in declaration order: the first init fetches the configuration asynchronously, the second
 * wires the message handler, then the player is built, and the last init creates the worker and
 * starts monitoring. A single AtomicInteger status gates playback and release, and MsgStrategy
 * rate-limits each action type. Live statistics are merged into one shared LiveData object that
 * also carries the reply counters.
 */
package com.briravia.zb.common

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.LiveResp
import com.briravia.zb.bean.LiveSetting
import com.briravia.zb.bean.RoomInteractionTask
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.bean.TaskCreateResp
import com.briravia.zb.common.player.PlayMeta
import com.briravia.zb.common.player.PlayerControl
import com.briravia.zb.common.product.PopControl
import com.briravia.zb.common.zb.ActionConfModel
import com.briravia.zb.common.zb.AiChatConfModel
import com.briravia.zb.common.zb.action.BaseAction
import com.briravia.zb.common.zb.prompt.BasePrompt
import com.briravia.zb.util.CollectionUtils
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.SnowflakeIdUtils
import com.briravia.zb.util.StringUtils
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.util.dy.MsgWorkerUtils
import com.briravia.zb.util.dy.PlatformEnum
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.util.Date
import java.util.Objects
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.function.Consumer
import java.util.regex.Pattern
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.optionals.getOrDefault
import quaviTo.DYUtils
import quaviTo.LiveData
import quaviTo.Worker

class ZbWorkerControl(
    internal val context: Context,
    internal val task: TaskCreateResp,
    private val openService: AtomicBoolean,
    workCallback: IWorkCallback,
    coroutineScope: CoroutineScope,
    internal val popControl: PopControl
) {
    internal val iWorkCallback: IWorkCallback = workCallback
    internal var scope: CoroutineScope = coroutineScope
    /**
     * Keeps the RoomInteractionTask for each chat message under its snowflake businessId, bounded
     * at 50 entries.
     */
    internal val history = FixedSizeMap<Long, RoomInteractionTask>(50)
    internal val repetitiveAction = RepetitiveAction()
    internal val msgStrategy = MsgStrategy(task)
    internal val zbConfContent = BaseAction.ZbConfContent()
    /**
     * Session state: 0 on creation, 2 while playing, 3 while paused and -1 once released. play()
     * only enters 2 from 1 or 3, and canPlay() treats any positive value as playable.
     */
    internal val status = AtomicInteger(0)
    internal val notToken = AtomicBoolean()
    /**
     * Until this is true, AI-chat requests from the player wait in pendingAiChats instead of being
     * handled.
     */
    internal val promptReady = AtomicBoolean()
    /**
     * Holds at most 20 buffered player requests, each a list of play metas paired with its force
     * flag.
     */
    internal val pendingAiChats = FixedSizeQueue<Pair<CollectionUtils.RandomList<PlayMeta>, Boolean>>(20)
    /**
     * Concurrent queue filled by the chat handler, generateAnswer, addOnceAlarm and changeAiChat;
     * items here are either already answered locally or left for the server.
     */
    internal val msgQueue: Queue<RoomInteractionTask> = ConcurrentLinkedQueue()

    @Volatile
    internal var liveDataCallback: Consumer<LiveData>? = null;
    @Volatile
    internal var msgCallback: Worker.MsgCallback<List<RoomMsg>>? = null;

    @Volatile
    internal var canPlayCallback: Consumer<Boolean>? = null;

    @Volatile
    internal var worker: Worker? = null;

    /**
     * Counts chat messages forwarded to msgCallback; plan() adds to it and the wrapped live-data
     * callback copies it into liveData.reply.
     */
    private val replyCount = AtomicInteger(0);
    internal val aiReplyCount = AtomicInteger(0);

    @Volatile
    internal var prompt: BasePrompt? = null;

    init {
        MsgWorkerUtils.msgWorker = null
        if (task.setting == null) {
            task.setting = LiveSetting()
        }
        // fetchZbConf is launched in scope, so the constructor does not wait for it and later
        // handlers may run before it completes.
        scope.launch { fetchZbConf(task) }
    }

    internal val liveData: LiveData;

    init {
        zbConfContent.task = task
        popControl.setTask(task);
        // Each message is first stripped of supplementary characters, and one that becomes empty
        // is skipped. A Chat message yields a RoomMsg carrying the original text for msgCallback
        // and a RoomInteractionTask carrying the stripped text for msgQueue, both sharing one
        // snowflake businessId. An AUTHOR message is treated as the room title.
        popControl.setOnMessage { msgs: List<Worker.Msg> ->
            val roomMsgs = ArrayList<RoomMsg>()
            for (m in msgs) {
                val quest: String? = filter(m.content)
                if (StringUtils.isNotEmpty(quest)) {
                    if (m.type == "Chat") {
                        val msg = RoomMsg()
                        msg.text = m.content
                        msg.type = 1
                        msg.time = Date()
                        val businessId = SnowflakeIdUtils.getId()
                        msg.businessId = businessId
                        msg.userNickName = m.userNickname
                        roomMsgs.add(msg)

                        val gmsg = RoomInteractionTask()
                        gmsg.userNickName = m.userNickname
                        gmsg.quest = quest
                        gmsg.textType = m.type
                        gmsg.businessId = businessId
                        history[gmsg.businessId] = gmsg
                        msgQueue.add(gmsg)
                    } else if (StringUtils.equalsAny(m.type, Worker.MsgType.AUTHOR.value)) {
                        if (roomTitleCallback != null) {
                            ExceptionUtils.exceptionExecute {
                                roomTitleCallback!!.accept(m.content)
                                // roomTitle is stored only after the callback has returned.
                                roomTitle = m.content
                            }
                        }
                    }
                }
            }
            if (roomMsgs.isNotEmpty()) {
                ExceptionUtils.exceptionExecute { msgCallback!!.callback(roomMsgs) }
                // Adds the number of chat messages in this batch, not the number that later get
                // answers.
                plan(roomMsgs.size)
            }
        }
    }

    internal val player = PlayerControl(
        context, scope, task
    ) { metas: CollectionUtils.RandomList<PlayMeta>, force ->
        if (promptReady.get()) {
            ExceptionUtils.exceptionExecute { changeAiChat(force, metas) }
        } else {
            pendingAiChats.add(Pair(metas, force));
        }
    }

    init {
        // The same LiveData object is later filled by setLiveDataCallback and refreshed by plan().
        liveData = popControl.placeholderLiveData()
        ExceptionUtils.exceptionExecute { this.init() }
    }


    @Throws(Exception::class)
    private fun init() {
        createWork()
        monitor()
    }

    /**
     * With the service open, the listed platforms and any platform starting with douyin get a
     * worker with reload true. Otherwise only wechat with a bound WeChat account gets one, with
     * reload false. For example, a douyin platform with the service closed creates nothing.
     */
    private fun createWork() {
        var createFlag = false;
        if (openService.get()) {
            if (StringUtils.equalsAny(task.platform, "pinduoduo", "wechat", "xhs", "taobao", "pinduoduo-sj") || task.platform.startsWith("douyin")) {
                val resp = LiveResp()
                resp.platform = task.platform
                createWork0(resp, true)
                createFlag = true;
            }
        }
        if (!createFlag) {
            if (!CommonInfo.bindWechatInfo.isNullOrBlank() && StringUtils.equalsAny(task.platform, "wechat")) {
                val resp = LiveResp()
                resp.platform = task.platform
                createWork0(resp, false)
            }
        }
    }

    fun initProduct() {
        popControl.repeatInit();
    }

    fun openService() {
        // Only the call that flips the flag from false to true runs createWork; later calls do
        // nothing.
        if (openService.compareAndSet(false, true)) {
            createWork()
        }
    }

    fun setCanPlayCallback(canPlayCallback: Consumer<Boolean>?): ZbWorkerControl {
        this.canPlayCallback = canPlayCallback
        return this
    }

    fun setMsgCallback(callback: Worker.MsgCallback<List<RoomMsg>>?): ZbWorkerControl {
        msgCallback = callback
        return this
    }

    fun addOnceAlarm() {
        // Passes ActionConfModel.onceAlarm as the fallback argument and asserts a non-null result.
        val conf = zbConfContent.conf.getRandomByType("Once_Alarm", ActionConfModel.onceAlarm)!!
        // The rate limiter for this action type decides, and when it refuses, the user gets a
        // once-per-minute toast instead.
        if (msgStrategy.canExe(conf)) {
            val alarm = RoomInteractionTask.getOnceAlarm()
            // Local generation happens only when neither the session nor this action is
            // server-side, and the alarm is queued only if generation succeeds; otherwise it is
            // queued unanswered.
            if (!zbConfContent.isSever && !conf.isSever) {
                if (conf.generateAnswer(alarm, zbConfContent)) {
                    msgQueue.add(alarm)
                }
            } else {
                msgQueue.add(alarm)
            }
        } else {
            ToastUtils.show(context, "每分钟只能触发「1」次哦！")
        }
    }

    fun setLiveDataCallback(liveDataConsumer: Consumer<LiveData>?): ZbWorkerControl {
        // A null consumer leaves any earlier callback in place.
        if (liveDataConsumer == null) {
            return this
        }
        // The wrapper copies incoming statistics into the shared liveData, overwrites both reply
        // counters from this class and hands the shared object on. Because plan() passes liveData
        // itself, only the counters change in that case.
        liveDataCallback = Consumer { liveD ->
            if (liveD != null) {
                liveData.olineUser = liveD.olineUser
                liveData.totalUser = liveD.totalUser
                liveData.minuteOnlineUser = liveD.minuteOnlineUser
                liveData.avgLiveTime = liveD.avgLiveTime
                liveData.createFans = liveD.createFans
                liveData.tradingVolume = liveD.tradingVolume
                liveData.prodClinkRage = liveD.prodClinkRage
                liveData.prodTransRage = liveD.prodTransRage
                liveData.orderCount = liveD.orderCount
                liveData.totalPayAmount = liveD.totalPayAmount
                liveData.payUcnt = liveD.payUcnt
                liveData.liveShowWatchCntRatio = liveD.liveShowWatchCntRatio
                liveData.watchPayUcntRatio = liveD.watchPayUcntRatio
                liveData.watchInteractUcntRatio = liveD.watchInteractUcntRatio
                liveData.clientLiveShowCntTd = liveD.clientLiveShowCntTd
                liveData.reply = replyCount.get()
                liveData.aiReply = aiReplyCount.get()
                liveDataConsumer.accept(liveData)
            }
        }
        // zbConfContent and popControl receive the same liveData object and callback, so updates
        // from either path reach the consumer.
        zbConfContent.liveData = liveData
        popControl.setLiveDataConsumer(liveDataCallback);
        return this
    }

    fun setProductPopUp(popCallback: Consumer<DYUtils.Product?>?): ZbWorkerControl {
        // The popped-up product is stored in zbConfContent before the caller sees it; with a null
        // callback it is still recorded.
        popControl.setItemPopCallback { it: DYUtils.Product? ->
            zbConfContent.product = it
            if (popCallback != null) {
                popCallback.accept(it)
            }
        }
        return this
    }

    fun setProductListCallback(pageConsumer: Consumer<DYUtils.Page>): ZbWorkerControl {
        // After the caller receives the page, its products are posted together with the task id as
        // taskSeq, and ProductListCallback handles the response.
        popControl.setProductPageCallback(Consumer { p: DYUtils.Page ->
            pageConsumer.accept(p)
            ExceptionUtils.exceptionExecute {
                val jsonObject = JSONObject()
                jsonObject["product"] = p.products
                jsonObject["taskSeq"] = task.taskId
                EasyHttp.post("/ai/task/goods")
                        .upJson(jsonObject.toJSONString())
                        .execute(ProductListCallback())
            }
        })
        return this
    }

    internal var roomTitle: String? = null;
    fun setRoomTitleCallback(roomTitleCallback: Consumer<String>?): ZbWorkerControl {
        // zbConfContent.roomTitle is updated after the caller's consumer runs; a null consumer is
        // allowed.
        this.roomTitleCallback = Consumer { v: String ->
            roomTitleCallback?.accept(v);
            zbConfContent.roomTitle = v
        }
        return this
    }

    @Volatile
    internal var roomTitleCallback: Consumer<String>? = null;
    /**
     * Only requests the room description for url; no worker is created here.
     */
    fun createWork(url: String, roomTitleCallback: Consumer<String>) {
        getRoomDesc(url, roomTitleCallback)
    }

    fun status(): Int {
        return status.get()
    }

    /**
     * The first call sets status to -1 and closes the player, the worker and popControl in that
     * order; later calls skip that part. Clearing CommonUtil.platform and calling close(true)
     * happen on every call.
     */
    fun release(close: Consumer<Boolean>?) {
        ExceptionUtils.exceptionExecute {
            if (status.get() == -1) {
                return@exceptionExecute
            }
            status.set(-1)
            player.close()
            ExceptionUtils.exceptionExecute(Runnable {
                if (worker != null) {
                    worker!!.shutdown()
                }
            })
            popControl.close()
        }
        ExceptionUtils.exceptionExecute { CommonUtil.platform.lazySet(null) }
        ExceptionUtils.exceptionExecute(Runnable {
            if (close != null) {
                close.accept(true)
            }
        })
    }

    fun pause() {
        ExceptionUtils.exceptionExecute {
            // Only a playing session (2) moves to paused (3); in any other state this does
            // nothing.
            if (status.compareAndSet(2, 3)) {
                player.pause()
            }
        }
    }

    fun play() {
        // Moves to 2 only from 1 or 3, so a repeated play while at 2 or any play after release at
        // -1 is ignored.
        if (status.compareAndSet(1, 2) || status.compareAndSet(3, 2)) {
            player.play()
        }
    }

    fun pauseBgMusic() {
        ExceptionUtils.exceptionExecute { player.pauseBgMusic() }
    }

    fun playBgMusic() {
        player.playBgMusic()
    }

    fun setBgMusicSpeed(speed: Float) {
        player.setBgMusicSpeed(speed)
    }

    fun setBgMusicStrategy(type: Int) {
        player.setBgMusicStrategy(type)
    }

    fun canPlay(): Boolean {
        // True for states 1, 2 and 3, false for 0 and -1.
        return status.get() > 0
    }

    fun setSpeakSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    internal fun createWork0(resp: LiveResp, reload: Boolean) {
        // Returns immediately, because the worker is created asynchronously in scope.
        scope.launch { createWork0Coroutine(resp, reload) }
    }

    internal fun generateAnswer(gmsg: RoomInteractionTask) {
        // In server mode every message is queued unanswered, without rate limiting.
        if (zbConfContent.isSever) {
            msgQueue.add(gmsg)
            return
        }
        // A message whose type has no configuration, or whose rate limiter refuses, is dropped.
        val conf = zbConfContent.conf.getRandomByType(gmsg.textType, null)
        if (conf == null || !msgStrategy.canExe(conf)) {
            return
        }
        if (conf.isSever) {
            msgQueue.add(gmsg)
            return
        }
        ExceptionUtils.exceptionExecute {
            // Queued only if local generation reports success.
            if (conf.generateAnswer(gmsg, zbConfContent)) {
                msgQueue.add(gmsg)
            }
        }
    }

    internal fun monitor() {
        if (status.get() == -1) {
            return
        }
        // When out of tokens, a toast asks the user to top up and no monitor upload is started.
        if (notToken.get()) {
            ExceptionUtils.ignoreExceptionExecute { ToastUtils.show(context, "算力不足，为了不影响您的使用，请尽快充值算力") }
            return
        }
        // upload runs on Dispatchers.Default inside scope, so cancelling scope stops it.
        scope.launch { withContext(Dispatchers.Default) { ZbWorkerControlMonitor(this@ZbWorkerControl).upload() } }
    }

    internal fun plan(i: Int) {
        // Called with the number of chat messages in a batch, so replyCount and the callback both
        // reflect the running total.
        replyCount.addAndGet(i)
        if (liveDataCallback != null) {
            liveDataCallback!!.accept(liveData)
        }
    }

    internal fun changeAiChat(force: Boolean, metas: CollectionUtils.RandomList<PlayMeta>) {
        // Unless forced, this needs tokens available, mainSoundStrategy equal to 1 and a
        // non-empty list.
        if (!force) {
            if (notToken.get()) {
                return
            }
            if (task.mainSoundStrategy == null || task.mainSoundStrategy != 1 || !CollectionUtils.isNotEmpty(metas)) {
                return
            }
        }
        // The first non-null meta with both chatId and sort supplies the ids; if none has both,
        // nothing is queued.
        val playMeta = metas.stream().filter { obj: PlayMeta? -> Objects.nonNull(obj) }.filter { item: PlayMeta -> item.chatId != null && item.sort != null }.findFirst()
        playMeta.ifPresent { p: PlayMeta ->
            val gmsg = RoomInteractionTask()
            gmsg.setTextType("AI_Chat")
            gmsg.setAnswer(p.text)
            gmsg.setBusinessId(p.businessId)
            gmsg.setChatId(p.chatId)
            gmsg.setSort(p.sort)
            // count becomes the number of metas with a non-empty originUrl.
            val filter = metas.stream().filter { obj: PlayMeta? -> Objects.nonNull(obj) }.filter { playMeta: PlayMeta -> Objects.nonNull(playMeta.originUrl) && !playMeta.originUrl.isEmpty() }.collect(Collectors.toList())
            gmsg.setCount(filter.size)
            // Server mode, a server-side aiChat config or a missing prompt queues the request
            // without a quest.
            if (zbConfContent.isSever || zbConfContent.conf.aiChat.isSever || prompt == null) {
                msgQueue.add(gmsg)
                return@ifPresent
            }
            gmsg.setMode(zbConfContent.conf.mode)
            // Picks the first strategy whose isHot equals aiChat.isHot, else
            // AiChatConfModel.DEFAULT.
            val strategy = zbConfContent.conf.aiChat.strategy.stream().filter { strategy: AiChatConfModel.Strategy -> strategy.isHot == zbConfContent.conf.aiChat.isHot }.findFirst().getOrDefault(AiChatConfModel.DEFAULT)
            // 判断阈值
            if (gmsg.getCount() >= strategy.aiCount) {
                // Example with aiCount 3: three metas with an originUrl give count 3 and nothing
                // is queued, while one such meta among four gives count 1 and list size 4 takes
                // the first branch below.
                return@ifPresent
            }
            // When forced, or when the list has at least aiCount entries, the quest is the text of
            // the first entry without an originUrl. Otherwise prompt builds the quest from all
            // texts.
            if (force || metas.size >= strategy.aiCount) {
                // Forced requests reach this branch even without tokens or without
                // mainSoundStrategy 1, since those checks were skipped.
                val filter1 = metas.stream().filter { meta: PlayMeta? -> StringUtils.isEmpty(meta!!.originUrl) }.findFirst()
                filter1.ifPresent { meta: PlayMeta? ->
                    gmsg.setMode(zbConfContent.conf.aiChat.mode)
                    gmsg.setQuest(meta!!.text)
                    msgQueue.add(gmsg)
                }
            } else {
                ExceptionUtils.exceptionExecute {
                    gmsg.setMode(zbConfContent.conf.aiChat.mode)
                    // prompt receives the text of every non-null meta, including those that have
                    // an originUrl.
                    gmsg.setQuest(prompt!!.execute(metas.stream().filter { obj: PlayMeta? -> Objects.nonNull(obj) }.map { it: PlayMeta -> it.text }.collect(Collectors.toList())))
                    msgQueue.add(gmsg)
                }
            }
        }
    }

    private fun getRoomDesc(url: String, roomTitleCallback: Consumer<String>) {
        val jsonObject = JSONObject()
        jsonObject["platform"] = task.platform
        jsonObject["url"] = url
        EasyHttp.post("/live/room/bind/desc")
                .upJson(jsonObject.toJSONString())
                .execute(object : SimpleCallBack<String>() {
                    override fun onSuccess(s: String) {
                        // roomDescOnSuccess runs in scope with this instance and the caller's
                        // callback, and the empty onError drops failed requests.
                        scope.launch { roomDescOnSuccess(s, url, this@ZbWorkerControl, roomTitleCallback) }
                    }

                    override fun onError(e: ApiException) {}
                })
    }


    /**
     * Keeps one RateLimiter per key in history, built on first use and reused afterwards, so a
     * later configuration with the same type, or a new alarmClock, does not change an existing
     * limiter.
     */
    internal class MsgStrategy {
        private val history: MutableMap<String, RateLimiter> = HashMap(16)
        val task: TaskCreateResp
        @Volatile
        var alarmClock: ActionConfModel? = null

        constructor(task: TaskCreateResp) : super() {
            this.task = task
        }

        fun needDigital(): Boolean =
            if (PlatformEnum.needCollectionLiveData(task.platform)) {
                // Only platforms flagged by needCollectionLiveData ask for data, and the limiter
                // is built with 30000 ms for both arguments.
                history.computeIfAbsent("Digital") { k: String -> RateLimiter(1000L * 30, 1000L * 30) }.tryRequest()
            } else false

        fun setAlarm(conf: ActionConfModel) {
            alarmClock = conf
        }

        private val alarmRecord = AtomicLong()

        fun needAlarm(): Boolean =
            if (alarmClock == null) {
                false
            } else if (alarmClock!!.defaultValue!! < 0) {
                Log.i("zbConf", "needAlarm false")
                false
            } else if (alarmRecord.incrementAndGet() % 5 != 1L) {
                false
            } else {
                history.computeIfAbsent("Alarm") { k: String ->
                    RateLimiter(alarmClock!!.defaultValue!!.toLong(), alarmClock!!.defaultValue!!.toLong() * 2)
                }.tryRequest()
            }

        fun open() {}
        fun canExe(conf: ActionConfModel): Boolean {
            return history.computeIfAbsent(conf.type) { k: String ->
                if (conf.mode == 1) {
                    if (conf.defaultValue!! < 0) {
                        Log.i("zbConf", conf.type + " false")
                        return@computeIfAbsent RateLimiter.CloseRateLimiter()
                    }
                    return@computeIfAbsent RateLimiter(conf.defaultValue!!.toLong(), conf.defaultValue!!.toLong())
                } else {
                    return@computeIfAbsent RateLimiter.SeverRateLimiter(0L, 0L)
                }
            }.tryRequest()
        }
    }

    companion object {
        // Matches characters outside the Basic Multilingual Plane (e.g. emoji)
        private val pattern = Pattern.compile("[^\\u0000-\\uFFFF]")
        /**
         * Returns null for null or empty input; otherwise every matched character is removed. So
         * "hi" followed by an emoji becomes "hi", and an emoji-only message becomes an empty
         * string that callers skip.
         */
        internal fun filter(input: String?): String? {
            if (StringUtils.isEmpty(input)) {
                return null
            }
            return pattern.matcher(input).replaceAll("")
        }
    }
}

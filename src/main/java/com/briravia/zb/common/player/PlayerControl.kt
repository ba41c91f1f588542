/*
 * Drives audio playback through two MediaPlayers: a main player that plays downloaded clips one
 * after another, and a second player for background music. Items are built from TaskCreateResp in
 * init and from monitor(), then sent to PlayDownloadQueue. Its callback routes each finished item
 * by textType into a chat packet of mainQueue, into interactionQueue or into bgMusicQueue, and may
 * then call next(). next() prefers interaction items over the round-robin chat packets and
 * prepares the chosen file asynchronously; the prepared listener starts it, and completion or
 * error calls next() again, so playback chains itself. Nothing starts until play() clears
 * doNotPlay, and close() releases both players.
 */
package com.briravia.zb.common.player

import android.content.ContentValues
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.alibaba.fastjson.JSON
import com.briravia.zb.bean.AiTaskMonitorResp
import com.briravia.zb.bean.TaskCreateResp
import com.briravia.zb.util.CollectionUtils
import com.briravia.zb.util.CollectionUtils.RandomList
import com.briravia.zb.util.ExceptionUtils.exceptionExecute
import com.briravia.zb.util.ExceptionUtils.logErr
import com.briravia.zb.util.StringUtils
import java.util.Collections
import java.util.Objects
import java.util.Random
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.BiConsumer
import java.util.function.Consumer
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * aiReloading receives a chat packet's item list and a flag that is true when that packet had
 * items but none usable; aiChangeEvent invokes it on Dispatchers.Default.
 */
internal class PlayerControl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val taskCreate: TaskCreateResp,
    private val aiReloading:BiConsumer<RandomList<PlayMeta>,Boolean>
) {

    /**
     * Listener told about each item next() hands to the main player, including one whose data
     * source failed to load.
     */
    @Volatile
    private var playVideo: Consumer<PlayMeta>? = null


    /**
     * Created on first use; init touches both players through buildMainPlayer and
     * buildBgMusicPlayer, so both exist once construction ends.
     */
    private val mainPlayer by lazy { MediaPlayer() }
    private  val bgMusicPlayer by lazy { MediaPlayer() }

    private val bgMusicQueue = BgMusicQueue()
    /**
     * Global shuffle of chat packets is on only when setting.playStrategy is 2; PlayQueue then
     * also reshuffles at every wrap.
     */
    private val mainQueue = PlayQueue(
        ArrayList(),
        taskCreate.setting.playStrategy != null && taskCreate.setting.playStrategy == 2
    );
    /**
     * Items played ahead of chat packets: Once_Alarm items go to the head, other non-chat types to
     * the tail, and next() polls from the head.
     */
    private  val interactionQueue = ConcurrentLinkedDeque<PlayMeta>();
    private val playRate = PlayRate(taskCreate)


    /**
     * True until play() is called and again after pause() or close(); playCurrent() does nothing
     * while it is set, so a clip that finishes preparing stays idle.
     */
    @Volatile
    private var doNotPlay: Boolean


    /**
     * Set false right before each prepareAsync() and true in the prepared listener, so play() only
     * starts a player that holds a prepared clip.
     */
    @Volatile
    private var mediaPrepared: Boolean


    /**
     * Base rate for the main player; getSpeed() adds jitter to it, while play() applies it
     * unchanged.
     */
    @Volatile
    private var speed = 1f
    @Volatile
    private var bgMusicSpeed = 1f

    /**
     * Lets the download callback start playback once, when canPlayer() first reports enough
     * material.
     */
    @Volatile
    private var isFirst = true;

    // 0 停止, 1 等待背景音乐下载, 2 播放中
    private var bgMusicPlay =AtomicInteger(0);

    /**
     * Runs for each finished download. AI_Chat and Origin_Voice items are merged into the chat
     * packet whose chatPacketId equals businessId and are dropped if none matches; a VocalPlayMeta
     * tagged AI_Chat is ignored.
     */
    private val downloadQueue =
        PlayDownloadQueue(context.filesDir.absolutePath) { pm ->
            Log.i("---zbresult---",JSON.toJSONString(pm))
            if ("AI_Chat" == pm.textType) {
                if(pm is PlayMeta.VocalPlayMeta){
                    return@PlayDownloadQueue;
                }

                mainQueue.chats.stream().filter { Objects.nonNull(it) }
                    .filter { it.chatPacketId == pm.businessId }.findFirst()
                    .ifPresent(Consumer { it.itemAdd(pm) })
            } else if ("Origin_Voice" == pm.textType) {
                mainQueue.chats.stream().filter { Objects.nonNull(it) }
                    .filter { it.chatPacketId == pm.businessId }.findFirst()
                    .ifPresent(Consumer { it.itemAdd(pm) })
            }else if("Once_Alarm" == pm.textType){
                // Alarms jump ahead of every queued interaction.
                interactionQueue.addFirst(pm);
            } else if("Bg_Music" == pm.textType){
                bgMusicQueue.add(pm);
                // Up to ten tries to move the state from waiting (1) to playing (2); on success
                // the new track starts and the callback returns early. If music is stopped or
                // already playing, control falls through to the main-player logic below.
                for (i in 0..9) {
                    if(bgMusicPlay.get()==1){
                        if(bgMusicPlay.compareAndSet(1,2)){
                            nextBgMusic()
                            return@PlayDownloadQueue
                        }
                    }
                }
            } else {
                interactionQueue.add(pm)
            }
            // Outside strategy 2, the first next() waits for canPlayer(); later downloads just
            // wait in their queues, except Once_Alarm, which forces a switch at once and cuts off
            // the current clip because next() stops the player. Under strategy 2 any download
            // starts the main player if it is idle.
            if (taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 2) {
                if (isFirst && canPlayer()) {
                    isFirst = false;
                    next();
                }else if("Once_Alarm" == pm.textType){
                    next();
                }
            }else if(!mainPlayer.isPlaying){
                next();
            }

        }

    /**
     * Runs after the property initializers above, so downloadQueue and mainQueue already exist
     * when the build methods queue downloads; doNotPlay set true keeps anything from playing until
     * play().
     */
    init {
        buildBgMusicQueue();
        buildPlayQueue();
        doNotPlay = true
        mediaPrepared = false
        isFirst = true
        buildMainPlayer()
        buildBgMusicPlayer();
    }


    fun interactionSize(): Int {
        return interactionQueue.size
    }

    fun setPlayCallback(playVideo: Consumer<PlayMeta>?) {
        this.playVideo = playVideo;
    }

    /**
     * Counts chat packets holding at least one item. Strategy 3 needs more than one such packet,
     * and any other non-2 strategy, or none, needs more than five; strategy 2 does not use the
     * chat packets and always returns true.
     */
    fun canPlayer(): Boolean {
        if (taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 2) {
            if(taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 3){
                return mainQueue.chats.stream().map{it.metas}.filter { CollectionUtils.isNotEmpty(it) }.count()>5;
            }else{
                return mainQueue.chats.stream().map{it.metas}.filter { CollectionUtils.isNotEmpty(it) }.count()>1;
            }

        }
        return true;
    }

    /**
     * Stores the base rate and, if the main player is playing, applies it at once with jitter.
     */
    fun setSpeed(speed: Float) {
        this.speed = speed
        setMainPlayerSpeed();
    }
    /**
     * Stores the value and, while music plays, applies it as the left and right volume of
     * bgMusicPlayer.
     */
    fun setBgMusicSpeed(speed: Float) {
        this.bgMusicSpeed = speed
        setBgMusicPlayerSpeed();
    }
    /**
     * 0 plays bgMusicQueue in order and any other value picks tracks at random; the change shows
     * from the next track on.
     */
    fun setBgMusicStrategy(type:Int){
        Log.i("setBgMusicStrategy"," - "+type)
        bgMusicQueue.type = type;
    }



    /**
     * Adds jitter from -0.08 to +0.07: nextInt(16) gives 0..15, minus 8, divided by 100. A base of
     * 1.0 yields 0.92 to 1.07.
     */
    private fun getSpeed(): Float {
        val lastSpeed = speed + (Random().nextInt(16) - 8) / 100.0f;
        Log.i("setVolume", ""+speed+" - "+lastSpeed);
        return lastSpeed;
    }

    private fun getBgMusicSpeed(): Float {
        val lastSpeed = bgMusicSpeed + (Random().nextInt(16) - 8) / 100.0f;
        Log.i("setVolume", ""+bgMusicSpeed+" - "+lastSpeed);
        return lastSpeed;
    }


    /**
     * Returns 0.80 to 0.99; playCurrent calls it twice, so the left and right channels can differ.
     */
    private fun getVolume(): Float {
        val i = 80 + Random().nextInt(20);
        val volume: Float = i / 100.0f;
        Log.i("getVolume", ""+volume+" ----");
        return volume;
    }

    private fun getBgMusicVolume(): Float {
        val i = 90 + Random().nextInt(10);
        val volume: Float = i / 100.0f;
        Log.i("getVolume", ""+volume+" ----");
        return volume;
    }


    /**
     * Only a playing player is changed; a clip that starts later gets its own jittered speed from
     * playCurrent.
     */
    private fun setMainPlayerSpeed() {
        exceptionExecute {
            if (mainPlayer.isPlaying) {
                mainPlayer.playbackParams=mainPlayer.playbackParams.setSpeed(getSpeed())
            }
        }
    }

    private fun setBgMusicPlayerSpeed() {
        exceptionExecute {
            if (bgMusicPlayer.isPlaying) {
                Log.i("bgMusicSpeed","--"+bgMusicSpeed+"--");
                bgMusicPlayer.setVolume(bgMusicSpeed,bgMusicSpeed)
            }
        }
    }

    /**
     * Does nothing while music is stopped (state 0). Otherwise it draws at most size tracks from
     * bgMusicQueue and prepares the first usable one with one of its local files, and the prepared
     * listener starts it. If none is usable yet, nothing is prepared.
     */
    private fun nextBgMusic() {
        Log.i("nextBgMusic","-----------"+bgMusicPlay.get()+"----------")
        if(bgMusicPlay.get()==0){
            return
        }
        exceptionExecute {
            val size = bgMusicQueue.size();
            for (x in 0 until size) {
                val prev = bgMusicQueue.next()
                if (prev != null && prev.canUsed()) {
                    bgMusicPlayer.reset();
                    bgMusicPlayer.setDataSource(prev.getRandomLocalUrl())
                    bgMusicPlayer.prepareAsync()
                    return@exceptionExecute;
                }
            }


        }
    }

    /**
     * After preparing, a configured speaking interval delays the start by playRate.rate
     * milliseconds on coroutineScope; a pause() during that delay still blocks the start, because
     * playCurrent checks doNotPlay.
     */
    private fun buildMainPlayer() {
        mainPlayer.setOnPreparedListener {
            if (playRate.hasRate) {
                coroutineScope.launch {
                    delay(playRate.rate.toLong())
                    mediaPrepared = true
                    playCurrent();
                }
            } else {
                mediaPrepared = true
                playCurrent();
            }

        }
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener and next() runs once.
        mainPlayer.setOnErrorListener { mp, what, extra ->
            next()
            true
        }
        mainPlayer.setOnCompletionListener { player ->
            next()
        }
    }

    private fun buildBgMusicPlayer(){
        // Starts only if music is still wanted (state 2); a pauseBgMusic() that ran during
        // preparation leaves the track prepared but silent.
        bgMusicPlayer.setOnPreparedListener {
                coroutineScope.launch {
                    withContext(Dispatchers.Default){
                        exceptionExecute {
                            if(bgMusicPlay.get()==2 && !bgMusicPlayer.isPlaying){
                                bgMusicPlayer.start();
                                Log.i("bgMusicSpeed","--"+bgMusicSpeed+"--");
                                bgMusicPlayer.setVolume(bgMusicSpeed,bgMusicSpeed)
                            }
                        }
                    }
                }

        }
        // Returning true keeps the completion listener from also firing; both paths move on to
        // another track.
        bgMusicPlayer.setOnErrorListener { mp, what, extra ->
            nextBgMusic()
            true
        }
        bgMusicPlayer.setOnCompletionListener { player ->
            nextBgMusic()
        }
    }

    /**
     * Under strategy 2 the value stored through setVideoVolume() is lowered to 0.1 before each
     * clip; each start draws a fresh volume and speed.
     */
    private fun playCurrent() {
        if (doNotPlay) {
            return
        }
        exceptionExecute {
            if (mediaPrepared && !mainPlayer.isPlaying) {
                if (taskCreate.getMainSoundStrategy() != null && taskCreate.getMainSoundStrategy() == 2) {
                    setVideoVolume(0.1f);
                }

                mainPlayer.start()
                mainPlayer.setVolume(getVolume(), getVolume())
                mainPlayer.playbackParams=mainPlayer.playbackParams.setSpeed(getSpeed())
            }
        }
    }

    /**
     * Sets doNotPlay first, so a prepare that completes afterwards does not restart playback.
     */
    fun pause() {
        doNotPlay = true
        exceptionExecute {
            if (mainPlayer.isPlaying) {
                mainPlayer.pause()
            }
        }
    }

    /**
     * Stores volume as "name" in provider row _id = -3, updating the row if present and inserting it
     * otherwise. If the query returns no cursor, nothing is written.
     */
    private fun setVideoVolume(volume:Float){
        // The provider query and write run on Dispatchers.IO, so the caller does not wait for
        // them.
        coroutineScope.launch {
            withContext(Dispatchers.IO){
                val values = ContentValues().apply {
                    put("_id", SET_VOLUME)
                    put("name", volume)
                }
                context.contentResolver.query(bookUri, null, "_id = $SET_VOLUME", null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        context.contentResolver.update(bookUri, values, "_id = $SET_VOLUME", null)

                    } else {
                        context.contentResolver.insert(bookUri, values)
                    }
                }

            }
        }

    }

    /**
     * Resumes at the base speed, without jitter. Under strategy 2 the main player is not started
     * here; if it is idle the stored volume goes back to 1, and clips start through the prepared
     * listener.
     */
    fun play() {
        doNotPlay = false
        exceptionExecute {
            if (mediaPrepared && !mainPlayer.isPlaying) {
                if (taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 2) {
                    mainPlayer.start()
                    mainPlayer.playbackParams=mainPlayer.playbackParams.setSpeed(speed)

                }
            }
            if (taskCreate.getMainSoundStrategy() != null && taskCreate.getMainSoundStrategy() == 2) {
                if(!mainPlayer.isPlaying){
                    setVideoVolume(1f);
                }
            }
        }
    }
    /**
     * With tracks queued, moves the state from 0 to 2 and prepares a track; a track paused by
     * pauseBgMusic() is not resumed, since nextBgMusic() picks a fresh one. With none queued,
     * moves 0 to 1 so the download callback starts music when the first track arrives. Any other
     * state means nothing to do; the loop only repeats after a lost compareAndSet.
     */
    fun playBgMusic(){
        for (i in 0..9) {
            if(bgMusicPlay.get()==0){
                if(bgMusicQueue.size()>0){

                    if (bgMusicPlay.compareAndSet(0,2)) {
                        exceptionExecute {
                            if(bgMusicPlayer.isPlaying){
                                bgMusicPlayer.start()
                            }else{
                                nextBgMusic()
                            }
                        }
                        break
                    }
                }else if (bgMusicPlay.compareAndSet(0,1)) {
                    break;
                }

            } else {
                break
            }
        }

    }
    /**
     * Sets the state to 0 from whatever value it holds, retrying after a lost compareAndSet; the
     * player is paused only when the old state was 2, while state 1 just cancels the wait.
     */
    fun pauseBgMusic(){
        for (i in 0..9) {
            val cas = bgMusicPlay.get();
            if(cas==0){
                break;
            }

            if (bgMusicPlay.compareAndSet(cas,0)) {
                if(cas==2 && bgMusicPlayer.isPlaying){
                    bgMusicPlayer.pause()
                }
                break
            }
        }

    }

    /**
     * Stops, resets and releases each player in its own exceptionExecute call; neither player can
     * be used afterwards.
     */
    fun close() {
        doNotPlay = true;
        exceptionExecute {
            if (mainPlayer.isPlaying) {
                mainPlayer.stop()
            }
        }
        exceptionExecute {
            mainPlayer.reset()
        }
        exceptionExecute {
            mainPlayer.release()
        }
        exceptionExecute {
            if (bgMusicPlayer.isPlaying) {
                bgMusicPlayer.stop()
            }
        }
        exceptionExecute {
            bgMusicPlayer.reset()
        }
        exceptionExecute {
            bgMusicPlayer.release()
        }


    }

    /**
     * Turns monitor responses into items. One without videoUrl is added straight to its matching
     * chat packet as a text-only item and is dropped if no packet matches; one with a URL is
     * downloaded and routed by the download callback. A URL containing /vocal_ also queues a
     * VocalPlayMeta copy.
     */
    fun monitor(resps: List<AiTaskMonitorResp>) {
        if (CollectionUtils.isEmpty(resps)) {
            return;
        }
        exceptionExecute {
            for (resp in resps) {
                if (StringUtils.isEmpty(resp.videoUrl)) {
                    mainQueue.chats.stream().filter { Objects.nonNull(it) }
                        .filter { it.chatPacketId == resp.businessId }.findFirst()
                        .ifPresent(Consumer {
                            val pm = PlayMeta()
                            pm.type = PlayMeta.Type.CYCLIC
                            pm.text = resp.text;
                            pm.originUrl = resp.videoUrl;
                            pm.textType = resp.textType;
                            pm.businessId = resp.businessId;
                            it.itemAdd(pm)
                        })
                }else{
                    val pm = PlayMeta()
                    pm.type = PlayMeta.Type.CYCLIC
                    pm.text = resp.text;
                    pm.originUrl = resp.videoUrl;
                    pm.textType = resp.textType;
                    pm.businessId = resp.businessId;
                    downloadQueue.addTask(pm);
                    if(pm.originUrl.contains("/vocal_")){
                        downloadQueue.addTask(PlayMeta.VocalPlayMeta(pm));
                    }
                }
            }
        }
    }

    /**
     * With notVoice false, meaning a packet that just yielded an item, a packet is not reported
     * when its first item's text length by StringUtils.length is 10 or less. Otherwise aiReloading
     * is called asynchronously on Dispatchers.Default.
     */
    private fun aiChangeEvent(apm:RandomList<PlayMeta>,notVoice:Boolean){
        if(!notVoice){
            val meta = apm[0]
            if(StringUtils.length(meta.text)<=10){
                return
            }
        }


        coroutineScope.launch {
            withContext(Dispatchers.Default){
                aiReloading.accept(apm,notVoice)
            }
        }

    }


    /**
     * Picks and prepares the next clip. The first non-null interaction item wins, and an unusable
     * one is still removed from the queue. Without a usable one, and outside strategy 2, up to
     * chats.size packets are visited in PlayQueue order, each searched through up to metas.size
     * items for one that canUsed().
     */
    private fun next() {
        Log.i("playerControl","-----------1----------")
        exceptionExecute {
            var currentMeta: PlayMeta? = null;
            val interactionSize = interactionQueue.size;
            for (i in 0 until interactionSize) {
                currentMeta = interactionQueue.poll()
                if (currentMeta != null) {
                    break;
                }
            }
            var callClose = false;
            if (taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 2) {
                if(currentMeta == null || !currentMeta.canUsed()){
                    val mainSize = mainQueue.chats.size;
                    for (i in 0 until mainSize) {
                        val prevChats = mainQueue.next()
                        if (prevChats == null || prevChats.metas.size == 0) {
                            continue
                        }
                        var playMeta:PlayMeta? = null;
                        val imetasSize = prevChats.metas.size;
                        for (y in 0 until imetasSize) {
                            val prev = prevChats.metas.next()
                            if (prev != null && prev.canUsed()) {
                                playMeta = prev;
                                break;
                            }
                        }
                        if(playMeta!=null){
                            currentMeta = playMeta;
                            // Under strategy 1 the packet that supplied the item is also reported
                            // through aiChangeEvent with notVoice false.
                            if(taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 1){
                                break;
                            } else{
                                //变动回调
                                aiChangeEvent(prevChats.metas,false);
                                break;
                            }
                        }
                        // Reached only when the packet had items but none usable, since both found
                        // branches break.
                        aiChangeEvent(prevChats.metas,true);

                    }
                }
            } else {
                callClose = true;
            }
            // The player is stopped and reset before the new source is set; mediaPrepared goes
            // false before prepareAsync, so play() cannot start it while it prepares.
            if (currentMeta != null && currentMeta.canUsed()) {
                var tmp = currentMeta;
                if (mainPlayer.isPlaying) {
                    exceptionExecute {
                        mainPlayer.stop()
                    }
                }
                try {
                    mainPlayer.reset();
                    mainPlayer.setDataSource(tmp.getRandomLocalUrl())
                    mediaPrepared = false
                    mainPlayer.prepareAsync()
                } catch (e: Exception) {
                    logErr(e)
                    next();
                }
                exceptionExecute {
                    playVideo?.accept(tmp);
                }
            } else {
                // Strategy 2 with nothing left to play: the stored volume is restored to 1.
                if (callClose) {
                    if (taskCreate.getMainSoundStrategy() != null && taskCreate.getMainSoundStrategy() == 2) {
                        setVideoVolume(1f);
                    }
                }

            }
        }
    }

    /**
     * Queues a download for each configured background track; each becomes a Bg_Music item that
     * the download callback adds to bgMusicQueue.
     */
    private fun buildBgMusicQueue(){
        if (CollectionUtils.isNotEmpty(taskCreate.getBgMusicVoices())) {
            for (resp in taskCreate.getBgMusicVoices()) {
                val pm = PlayMeta();
                pm.businessId = resp.fileId;
                pm.text = "";
                pm.originUrl = resp.fileUrl;
                pm.type = PlayMeta.Type.CYCLIC;
                pm.textType = "Bg_Music";
                downloadQueue.addTask(pm);
            }

        }
    }


    /**
     * Strategy 3 creates one packet per origin voice fileId and downloads each voice; strategy 1
     * creates one packet per chat packet of every chat and loads its content. Packets are created
     * before any item is added, so the download callback can find them by id. Any other strategy
     * leaves mainQueue empty.
     */
    private fun buildPlayQueue() {
        if(taskCreate.getMainSoundStrategy() == null || taskCreate.getMainSoundStrategy() != 1){
            if(taskCreate.getMainSoundStrategy()!=null && taskCreate.getMainSoundStrategy()==3 && CollectionUtils.isNotEmpty(taskCreate.getOriginVoices())){
                for (resp in taskCreate.getOriginVoices()) {
                    mainQueue.chats.add(PlayChatPacketQueue(resp.fileId!!))
                }
                if (mainQueue.openGlobalRandom()) {
                    Collections.shuffle(mainQueue.chats)
                }
                for (resp in taskCreate.getOriginVoices()) {
                    val pm = PlayMeta();
                    pm.businessId = resp.fileId;
                    pm.text = null;
                    pm.originUrl = resp.fileUrl;
                    pm.type = PlayMeta.Type.CYCLIC;
                    pm.textType = "Origin_Voice";
                    downloadQueue.addTask(pm);
                }
            }
        }else{
            for (chat in taskCreate.getModle().getChats()) {
                if (CollectionUtils.isNotEmpty(chat.getChatPackets())) {
                    for (resp in chat.getChatPackets()) {
                        mainQueue.chats.add(PlayChatPacketQueue(resp.getChatPacketId()))
                    }
                }
            }
            if (mainQueue.openGlobalRandom()) {
                Collections.shuffle(mainQueue.chats)
            }
            for (chat in taskCreate.getModle().getChats()) {
                if (CollectionUtils.isNotEmpty(chat.getChatPackets())) {
                    // Shuffling a chat's packets changes only the order in which their items are
                    // queued, not the packet order in mainQueue.
                    Collections.shuffle(chat.getChatPackets())
                    for (resp in chat.getChatPackets()) {
                        val pm = PlayMeta();
                        pm.businessId = resp.getChatPacketId()
                        pm.text = resp.getContent()
                        pm.originUrl = resp.getVideoUrl()
                        pm.type = PlayMeta.Type.CYCLIC
                        pm.textType = "AI_Chat"
                        pm.sort = resp.getChatPacketSort()
                        pm.chatId = chat.getChatId()
                        // Items without a video URL are stored right away as text-only items
                        // instead of being downloaded.
                        if (StringUtils.isEmpty(resp.getVideoUrl())) {
                            mainQueue.chats.stream().filter{it!=null}.filter { it.chatPacketId == resp.getChatPacketId() }
                                .findFirst().ifPresent(Consumer {
                                    it.itemAdd(pm)
                                })
                        } else {
                            downloadQueue.addTask(pm);
                        }
                    }
                }
            }
        }

    }

    /**
     * type 0 cycles in order and any other value picks a random index each time; sort only carries
     * position for type 0.
     */
    private class BgMusicQueue {
        val list: ArrayList<PlayMeta>
        var sort = 0;
         var type=1;


        init {
            list = ArrayList();
        }

        fun add(meta: PlayMeta) {
            list.add(meta);
        }

        fun size(): Int {
            return list.size
        }

        fun next(): PlayMeta? {
            if (list.isEmpty()) {
                return null;
            }

            if (type ==0) {
                // The index is advanced before reading, so a fresh queue of three plays indexes 1,
                // 2, 0, 1; a single track always gives index 0.
                if (++sort >= list.size) {
                    sort = 0;
                }
            } else {
                sort = if (list.size == 1) 0 else Random().nextInt(list.size);
            }
            return list[sort];
        }
    }
    /**
     * Random pause before each clip, built from setting.speakingMinInterval and
     * speakingMaxInterval, which are multiplied by 1000 and used as milliseconds.
     */
    private class PlayRate(private val task: TaskCreateResp) {
        val hasRate: Boolean

        init {
            hasRate =
                task.setting.speakingMinInterval != null
                        && task.setting.speakingMaxInterval != null
                        && (task.setting.speakingMaxInterval > 0 || task.setting.speakingMaxInterval > 0);
        }

        /**
         * Missing or non-positive bounds count as 0, and the result is min plus a random amount
         * below max minus min. Min 2 and max 5 give 2000 to 4999 ms; a max not above min gives 0.
         */
        val rate: Int
            get() {
                var min =
                    if (task.setting.speakingMinInterval != null && task.setting.speakingMinInterval > 0) (task.setting.speakingMinInterval * 1000).toInt() else 0
                var max =
                    if (task.setting.speakingMaxInterval != null && task.setting.speakingMaxInterval > 0) (task.setting.speakingMaxInterval * 1000).toInt() else 0
                if (min != 0 || max != 0) {
                    max -= min
                    if (max > 0) {
                        min += Random().nextInt(max)
                        return min
                    }
                }
                return 0
            }
    }

    /**
     * Round-robin over chat packets: cursor runs from 0 to size-1, and at the wrap turn is
     * incremented and, with global random on, the list is reshuffled. With three packets next()
     * returns indexes 0, 1, 2, then 0 again with turn at 2; a single packet is returned without
     * moving cursor.
     */
    class PlayQueue(var chats: ArrayList<PlayChatPacketQueue>,
        private var openGlobalRandom: Boolean,

        ) {
        @Volatile
        var step = 0;
        val turn = AtomicInteger(1);
        private val cursor = AtomicInteger(0);

        fun openGlobalRandom(): Boolean {
            return openGlobalRandom
        }

        operator fun next(): PlayChatPacketQueue? {
            if (CollectionUtils.isEmpty(chats)) {
                return null;
            } else if (chats.size == 1) {
                return chats[0];
            } else {
                if (cursor.get() == chats.size) {
                    if (openGlobalRandom) {
                        Collections.shuffle(chats)
                    }
                    turn.incrementAndGet();
                    cursor.set(0)
                }
                return chats[cursor.getAndIncrement()];
            }
        }
    }

    /**
     * itemAdd merges by trimmed text. An existing entry keeps its place, takes the new
     * originUrl only if it had none, and takes the new local files when the new item has any.
     */
    class PlayChatPacketQueue(val chatPacketId: Long) {
        /**
         * Items for one packet; next() delegates to RandomList.next(), which decides the order.
         */
        val metas: RandomList<PlayMeta> = RandomList();

        fun itemAdd(pm: PlayMeta) {
            val meta =
                metas.stream().filter { it.text.trim() == pm.text.trim() }
                    .findFirst()
            if (meta.isEmpty) {
                metas.add(pm)
            } else {
                val so = meta.get();
                if (StringUtils.isEmpty(so.originUrl)) {
                    so.originUrl =pm.originUrl
                }
                if (pm.canUsed()) {
                    so.copyLocalUrl(pm)
                }
            }
        }

        fun isEmpty(): Boolean {
            return metas.isEmpty()
        }

        operator fun next(): PlayMeta? {
            if (CollectionUtils.isEmpty(metas)) {
                return null;
            }
            return metas.next();
        }
    }

    companion object {
        private const val SET_VOLUME = -3

        /**
         * Content provider table written by setVideoVolume(); row SET_VOLUME holds the volume
         * value in its name column.
         */
        internal val bookUri = Uri.parse("content://com.briravia.zb.videoprovider/book")
    }
}

/*
 * Exposes a worker-driven session to the UI as LiveData and forwards UI commands to a lazily built
 * ZbWorkerControl. setTask, setCallback and setPopControl must all run before the first use of the
 * worker (openService, createZb, zbStatus and the rest), because its initializer dereferences them
 * with !! and throws otherwise. Worker callbacks are switched to the main dispatcher inside
 * viewModelScope before any LiveData is set. While paused, chat messages go into chatList instead
 * of being published, and getChatList hands that buffer back. A volume value is also persisted
 * through a ContentResolver on the IO dispatcher.
 */
package com.briravia.zb.viewmodel

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.BaseColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.bean.TaskCreateResp
import com.briravia.zb.common.IWorkCallback
import com.briravia.zb.common.ZbWorkerControl
import com.briravia.zb.common.product.PopControl
import com.briravia.zb.util.CommonUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaviTo.DYUtils

class ZbCreateViewModel : ViewModel() {

    companion object {
        internal val bookUri = Uri.parse("content://com.briravia.zb.videoprovider/book")
        /**
         * Used both as the _ID value and in the selection, so the volume is kept in one row.
         */
        private const val SET_VOLUME = -3
    }

    private var taskCreateResp : TaskCreateResp? = null
    private var callback: IWorkCallback? = null
    private var popControl : PopControl? = null
    /**
     * Each backing field starts as null, so observers see null until a value is delivered; release
     * returns every one of them to null.
     */
    private val _chat = MutableLiveData<List<RoomMsg>?>().apply { value = null }
    val chat: LiveData<List<RoomMsg>?> = _chat
    private val _productIfo = MutableLiveData<DYUtils.Product?>().apply { value = null }
    val productIfo: LiveData<DYUtils.Product?> = _productIfo
    private val _canPlay = MutableLiveData<Boolean?>().apply { value = null }
    val canPlay: LiveData<Boolean?> = _canPlay
    private val _roomInfoStr = MutableLiveData<String?>().apply { value = null }
    val roomInfoStr: LiveData<String?> = _roomInfoStr
    private val _roomName = MutableLiveData<String?>().apply { value = null }
    val roomName: LiveData<String?> = _roomName
    private val _liveDataInfo = MutableLiveData<quaviTo.LiveData?>().apply { value = null }
    val liveDataInfo: LiveData<quaviTo.LiveData?> = _liveDataInfo
    private val _floatInfo = MutableLiveData<quaviTo.LiveData?>().apply { value = null }
    val floatInfo: LiveData<quaviTo.LiveData?> = _floatInfo
    /**
     * Holds 1 after playZb and 2 after pauseZb.
     */
    private val _playOrPause = MutableLiveData<Int?>().apply { value = null }
    val playOrPause: LiveData<Int?> = _playOrPause
    private val _stopStatus = MutableLiveData<Boolean?>().apply { value = null }
    val stopStatus: LiveData<Boolean?> = _stopStatus


    private val _productList = MutableLiveData<List<DYUtils.Product?>?>().apply { value = null }
    val productList: LiveData<List<DYUtils.Product?>?> = _productList


    /**
     * Built on first access and captures the task, callback and pop control set at that moment, so
     * later setter calls do not reach an existing worker. The openService flag is seeded from
     * CommonUtil.checkService at that moment too.
     */
    private val zbWorkerControl by lazy {
        ZbWorkerControl(
            AppContext.instance!!,
            taskCreateResp!!,
            openService = AtomicBoolean(
                CommonUtil.checkService(AppContext.instance!!)
            ),
            workCallback = callback!!,
            coroutineScope = viewModelScope,
            popControl = popControl!!,
        ).setMsgCallback { msgList ->
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    // While paused, messages are buffered instead of published
                    if (onPause) {
                        // Appends rather than replaces, so the buffer keeps growing across batches
                        // until clear or release.
                        msgList?.let { it -> chatList.addAll(it) }
                    } else {
                        // Outside pause each batch replaces the published list wholesale.
                        _chat.value = msgList
                    }
                }
            }
        }.setLiveDataCallback {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    // Both LiveData receive the same object.
                    _liveDataInfo.value = it
                    _floatInfo.value = it
                }
            }
        }.setProductPopUp {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    _productIfo.value = it
                }
            }
        }.setCanPlayCallback {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    _canPlay.value = it
                }
            }
        }.setRoomTitleCallback {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    _roomInfoStr.value = it
                    _roomName.value = it
                }
            }
        }.setProductListCallback {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    // A null payload is ignored, leaving the previously published product list in
                    // place.
                    it?.let {
                        _productList.value = it.products
                    }
                }
            }
        }
    }

    fun openService(){
        zbWorkerControl.openService()
    }

    fun setTask(item: TaskCreateResp){
        this.taskCreateResp = item
    }

    fun setCallback(callBack : IWorkCallback){
        this.callback = callBack
    }

    fun setPopControl(popControl: PopControl){
        this.popControl = popControl
    }

    val zbStatus: Int get() = zbWorkerControl.status()

    fun createZb(zbLinkStr: String) {
        // The title reported by createWork goes into both room fields, as with
        // setRoomTitleCallback.
        zbWorkerControl.createWork(zbLinkStr) {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    _roomInfoStr.value = it
                    _roomName.value = it
                }
            }
        }
    }

    fun pauseZb() {
        zbWorkerControl.pause()
        // setValue runs synchronously here, so pauseZb, like playZb, setZbTitle and release, must
        // be called on the main thread.
        _playOrPause.value = 2
    }

    // Stores the volume in the provider row whose id is SET_VOLUME
    fun setVideoVolume(contentResolver: ContentResolver, volume: Float) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val values = ContentValues()
                values.put(BaseColumns._ID, SET_VOLUME)
                values.put("name", volume)
                // The lookup decides between update and insert; if the query returns a null
                // cursor, nothing is written at all.
                val cursor = contentResolver.query(
                    bookUri,
                    null,
                    "${BaseColumns._ID} = $SET_VOLUME",
                    null,
                    null
                )
                cursor?.use {
                    if (it.moveToFirst()) {
                        contentResolver.update(bookUri, values, "${BaseColumns._ID} = $SET_VOLUME", null)
                    } else {
                        contentResolver.insert(bookUri, values)
                    }
                }
            }
        }
    }

    fun stopZb() {
        // Once the worker finishes releasing, the title fields are cleared and its result is
        // published to stopStatus.
        zbWorkerControl.release {
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    _roomInfoStr.value = null
                    _roomName.value = null
                    _stopStatus.value = it
                }
            }
        }
    }

    fun playZb() {
        zbWorkerControl.play()
        _playOrPause.value = 1
    }

    fun setZbTitle(title: String) {
        _roomInfoStr.value = title
        _roomName.value = title
    }

    fun setSpeakSpeed(speed: Float) {
        zbWorkerControl.setSpeakSpeed(speed)
    }

    fun setBGMVolume(volume: Float) {
        zbWorkerControl.setBgMusicSpeed(volume)
    }

    fun setBGMRandom(type: Int) {
        zbWorkerControl.setBgMusicStrategy(type)
    }

    fun playBgm(flag: Boolean) {
        if (flag) {
            zbWorkerControl.playBgMusic()
        } else {
            zbWorkerControl.pauseBgMusic()
        }
    }

    fun speakTime() {
        zbWorkerControl.addOnceAlarm()
    }

    /**
     * Resets UI state and the chat buffer only; the worker itself is released through stopZb.
     */
    fun release() {
        _chat.value = null
        _roomInfoStr.value = null
        _roomName.value = null
        _liveDataInfo.value = null
        _productIfo.value = null
        _playOrPause.value = null
        _stopStatus.value = null
        _canPlay.value = null
        _floatInfo.value = null
        _productList.value = null
        chatList.clear()
    }

    /**
     * Read by the message callback to choose between buffering and publishing; onPause and
     * onResume toggle the flag.
     */
    private val chatList = mutableListOf<RoomMsg>()
    private var onPause = false

    fun onPause(){
        onPause = true
    }

    fun onResume(){
        onPause = false
    }

    /**
     * Reverses the buffer in place and returns the same mutable instance, so repeated calls flip
     * the order each time: a buffer [a, b, c] comes back as [c, b, a], then [a, b, c].
     */
    fun getChatList() : List<RoomMsg>{
        chatList.reverse()
        return chatList
    }

    /**
     * Empties only the buffer; the published chat list is left unchanged.
     */
    fun clear(){
        chatList.clear()
    }
}

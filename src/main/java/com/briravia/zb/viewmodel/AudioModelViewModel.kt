/*
 * Wraps the sound-training HTTP endpoints so a screen can observe each result. Every public call
 * posts one request through EasyHttp and writes the outcome into its own LiveData. A successful
 * body is parsed by CommonApi.parseReply on Dispatchers.Default, then assigned back inside
 * viewModelScope. A failed request instead publishes a fresh response object with status "error"
 * and the exception text. Voice retrieval is a polling loop the caller drives: call resetCount,
 * then call getSoundUrl once per poll with the same generateId, while the shared counter caps the
 * attempts.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.SoundGenerateReq
import com.briravia.zb.bean.SoundGenerateRespInfo
import com.briravia.zb.bean.SoundTrainWrapInfo
import com.briravia.zb.bean.VoiceRespInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioModelViewModel : ViewModel() {

    /**
     * Every stream starts at null, so an observer receives null until its request finishes and
     * again after release.
     */
    private val _wrapResp = MutableLiveData<SoundTrainWrapInfo?>().apply { value = null }
    val wrapResp: LiveData<SoundTrainWrapInfo?> = _wrapResp

    private val _respInfo = MutableLiveData<BaseResp?>().apply { value = null }
    val respInfo: LiveData<BaseResp?> = _respInfo

    private val _generateRespInfo = MutableLiveData<SoundGenerateRespInfo?>().apply { value = null }
    val generateRespInfo: LiveData<SoundGenerateRespInfo?> = _generateRespInfo

    private val _voiceRespInfo = MutableLiveData<VoiceRespInfo?>().apply { value = null }
    val voiceRespInfo: LiveData<VoiceRespInfo?> = _voiceRespInfo
        /**
         * Counts voice polls since the last resetCount. It is read on the caller's thread in
         * getSoundUrl but incremented inside a coroutine, which is why it is marked volatile.
         */
        @Volatile
    private var count = 0
    private val _deleteResp = MutableLiveData<BaseResp?>().apply { value = null }
    val deleteResp: LiveData<BaseResp?> = _deleteResp

    fun getAudioList() {
        // Posts with no body, and the parsed wrapper lands in wrapResp.
        EasyHttp.post("/ai/sound/v4/train/list")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = SoundTrainWrapInfo().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _wrapResp.value = resp
                }

                override fun onSuccess(t: String) {
                    // Parsing runs on Default, and the assignment afterwards resumes on
                    // viewModelScope's main dispatcher, where LiveData.value may be set.
                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, SoundTrainWrapInfo::class.java)
                        }
                        _wrapResp.value = info
                    }
                }
            })
    }

    fun confirm(soundId: Long){
        val json = JSONObject()
        // Sends a body of the form {"soundId": <id>}, and the reply goes to respInfo.
        json.set("soundId",soundId)
        EasyHttp.post("/ai/sound/train/confirm").upJson(json.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _respInfo.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, BaseResp::class.java)
                        }
                        _respInfo.value = info
                    }
                }
            })
    }


    fun tryListen(soundGenerateReq: SoundGenerateReq){
        // Serializes the whole request object with fastjson, and the reply goes to
        // generateRespInfo.
        EasyHttp.post("/ai/sound/train/generate").upJson(JSON.toJSONString(soundGenerateReq))
            .execute(object : SimpleCallBack<String>(){
                override fun onError(e: ApiException?) {
                    val resp = SoundGenerateRespInfo().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _generateRespInfo.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, SoundGenerateRespInfo::class.java)
                        }
                        _generateRespInfo.value = info
                    }
                }
            })
    }

    /**
     * Must be called before polling a new generateId, or the attempts left over from an earlier
     * poll count against the limit.
     */
    fun resetCount() {
        count = 0
    }

    // Each attempt waits 3 seconds before querying; after 100 attempts a failure is posted instead.
    fun getSoundUrl(generateId: String){

        // The check happens before the launch, but count only rises after the delay. For example,
        // after resetCount, 100 polls whose waits have all finished leave count at 100, so the
        // next call posts "fail" without sending a request. Calls made within 3 seconds of each
        // other all see the same count.
        if (count >=100){
            val resp = VoiceRespInfo().apply {
                status = "fail"
                msg = "生成失败，请稍后重试"
            }
            _voiceRespInfo.value = resp
            return
        }
        viewModelScope.launch {
            delay(3000)
            // Incremented only once the wait has elapsed, so an attempt is counted when its query
            // is about to be sent.
            count++
            val json = JSONObject()
            json.set("generateId",generateId)
            EasyHttp.post("/ai/sound/train/voice")
                .upJson(json.toJSONString())
                .execute(object : SimpleCallBack<String>(){
                    // A failed query does not retry here; polling continues only if the observer
                    // calls getSoundUrl again.
                    override fun onError(e: ApiException?) {
                        val resp = VoiceRespInfo().apply {
                            status = "error"
                            msg = e.toString()
                        }
                        _voiceRespInfo.value = resp
                    }

                    override fun onSuccess(t: String) {
                        viewModelScope.launch {
                            val info = withContext(Dispatchers.Default) {
                                CommonApi.parseReply(t, VoiceRespInfo::class.java)
                            }
                            _voiceRespInfo.value = info
                        }
                    }

                })
        }

    }

    fun delete(soundIds: List<Long>){
        val json = JSONObject()
        // The id list is sent as a JSON array under "soundIds", and the reply goes to deleteResp.
        json.set("soundIds",soundIds)
        EasyHttp.post("/ai/sound/v5/dels")
            .upJson(JSON.toJSONString(json))
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _deleteResp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, BaseResp::class.java)
                        }
                        _deleteResp.value = info
                    }
                }
            })
    }
    /**
     * Clears every stream so that a new observer does not receive the last stale result, since
     * LiveData redelivers its current value on subscription. It does not reset count.
     */
    fun release() {
        _wrapResp.value = null
        _respInfo.value = null
        _voiceRespInfo.value = null
        _generateRespInfo.value = null
        _deleteResp.value = null
    }

}

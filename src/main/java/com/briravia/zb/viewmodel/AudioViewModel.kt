/*
 * Posts three kinds of requests with EasyHttp and exposes each reply through its own LiveData, so
 * a screen can observe sound lists, add results and validity checks separately. On failure each
 * call posts a new wrapper with status "error" and the exception text. On success it parses the
 * reply string on Dispatchers.Default, then sets the value back in viewModelScope. release clears
 * all three holders.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.SoundWrapInfo
import com.briravia.zb.bean.ValidWrapInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioViewModel : ViewModel() {
    private val _soundWrapInfo = MutableLiveData<SoundWrapInfo?>()
    val soundWrapInfo: LiveData<SoundWrapInfo?> = _soundWrapInfo
    private val _respInfo = MutableLiveData<BaseResp?>()
    val respInfo: LiveData<BaseResp?> = _respInfo
    private val _validRespInfo = MutableLiveData<ValidWrapInfo?>()
    val validRespInfo: LiveData<ValidWrapInfo?> = _validRespInfo

    /**
     * Setting null explicitly gives each holder a value, so an observer attached now is called
     * once with null rather than not at all.
     */
    init {
        _soundWrapInfo.value = null
        _respInfo.value = null
        _validRespInfo.value = null
    }

    /**
     * Sends a POST with no body; the result arrives only through soundWrapInfo.
     */
    fun getSoundList() {
        EasyHttp.post("/ai/sound/v4/task/list").execute(object :
            SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                val info = SoundWrapInfo().apply {
                    status = "error"
                    msg = e.toString()
                }
                _soundWrapInfo.value = info
            }

            override fun onSuccess(t: String) {
                // Parsing runs off the main thread; if the ViewModel is cleared first, the scope
                // is cancelled and no value is set.
                viewModelScope.launch {
                    val data = withContext(Dispatchers.Default) {
                        CommonApi.parseReply(t, SoundWrapInfo::class.java)
                    }
                    _soundWrapInfo.value = data
                }
            }
        })
    }

    fun addSound(modelId: Long?, soundId: Long?) {
        val map = JSONObject()
        // With fastjson's default serialization, a null modelId or soundId is left out of the JSON
        // body rather than sent as null.
        map["modleId"] = modelId
        map["soundId"] = soundId

        EasyHttp.post("/ai/modle/sound/add").upJson(map.toJSONString()).execute(object :
            SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                val info = BaseResp().apply {
                    status = "error"
                    msg = e.toString()
                }
                _respInfo.value = info
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    val data = withContext(Dispatchers.Default) {
                        CommonApi.parseReply(t, BaseResp::class.java)
                    }
                    _respInfo.value = data
                }
            }
        })
    }

    /**
     * Same flow as addSound, but the body also carries a fixed type and the reply lands in
     * validRespInfo.
     */
    fun valid(modelId: Long?, soundId: Long?) {
        val map = JSONObject()
        map["modleId"] = modelId
        map["soundId"] = soundId
        map["type"] = 102

        EasyHttp.post("/ai/token/usage/valid").upJson(map.toJSONString()).execute(object :
            SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                val info = ValidWrapInfo().apply {
                    status = "error"
                    msg = e.toString()
                }
                _validRespInfo.value = info
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    val data = withContext(Dispatchers.Default) {
                        CommonApi.parseReply(t, ValidWrapInfo::class.java)
                    }
                    _validRespInfo.value = data
                }
            }
        })
    }

    /**
     * LiveData replays its last value to new observers, so clearing here keeps a stale reply from
     * reaching the next observer; it uses setValue, so it must run on the main thread.
     */
    fun release() {
        _soundWrapInfo.value = null
        _respInfo.value = null
        _validRespInfo.value = null
    }
}

/*
 * Sends a SoundReq as JSON to a save or a play endpoint and reports the outcome through two
 * LiveData holders, one per endpoint. Each request's error callback builds a response marked
 * "error" that carries the exception text. Each success callback parses the body off the main
 * thread and then publishes it inside viewModelScope. release resets both holders to null between
 * uses.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.SoundReq
import com.briravia.zb.bean.SpeakResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioConfigViewModel : ViewModel() {
    private val _resp: MutableLiveData<BaseResp?> = MutableLiveData(null)
    val resp: LiveData<BaseResp?> = _resp

    private val _speakResp: MutableLiveData<SpeakResp?> = MutableLiveData(null)
    val speakResp: LiveData<SpeakResp?> = _speakResp

    /**
     * Parsing runs on Dispatchers.Default so that a large body does not block the caller; the
     * suspend function then resumes on the coroutine's original dispatcher.
     */
    private suspend fun getBaseResp(t: String): BaseResp = withContext(context = Dispatchers.Default) {
        CommonApi.parseReply(t, BaseResp::class.java)
    }

    fun save(soundReq: SoundReq) {
        val json = JSON.toJSONString(soundReq)
        EasyHttp.post("/ai/sound/save").upJson(json).execute(object :
            SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                val resp = BaseResp()
                resp.status = "error"
                resp.msg = "$e"
                _resp.value = resp
            }

            override fun onSuccess(t: String) {
                // viewModelScope is cancelled when the ViewModel is cleared, so a reply that
                // arrives after that point is not published.
                viewModelScope.launch {
                    _resp.value = getBaseResp(t)
                }
            }
        })
    }

    fun play(soundReq: SoundReq) {
        val json = JSON.toJSONString(soundReq)
        EasyHttp.post("/ai/sound/play").upJson(json).execute(object :
            SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                val resp = SpeakResp()
                resp.status = "error"
                resp.msg = "$e"
                _speakResp.value = resp
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    val resp = withContext(context = Dispatchers.Default) {
                        CommonApi.parseReply(t, SpeakResp::class.java)
                    }
                    _speakResp.value = resp
                }
            }
        })
    }

    /**
     * Nulling both values stops an observer that subscribes again from receiving the last result;
     * observers must treat null as meaning no result yet.
     */
    fun release() {
        _resp.value = null
        _speakResp.value = null
    }
}

/*
 * Sends a title and content to the speech-generation endpoint and publishes the parsed reply
 * through LiveData. A successful response string is parsed off the main thread, then stored from
 * viewModelScope. A failed request becomes a SpeechWrapInfo with status "error" and the exception
 * text in msg, so observers read both outcomes from one stream. The value stays null until a
 * result arrives, and release sets it back to null so an old reply is not delivered again.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.SpeechWrapInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIWriteViewModel : ViewModel() {

    /**
     * Starts as null so observers can tell "no result yet" apart from a reply.
     */
    private val _wrapResp = MutableLiveData<SpeechWrapInfo?>().apply { value = null }
    private val wrapResp: LiveData<SpeechWrapInfo?> = _wrapResp
    @Volatile private var count = 0
    fun getWrapResp(): LiveData<SpeechWrapInfo?> = wrapResp

    fun generate(title: String, content: String) {
        val json = JSONObject()
        json["title"] = title
        json["content"] = content
        EasyHttp.post("/ai/speech/generate").upJson(json.toJSONString()).execute(object :
            SimpleCallBack<String>() {
            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    // Parsing runs on Default so a large reply does not block the UI; the
                    // assignment below resumes on viewModelScope's main dispatcher, where
                    // LiveData.value may be set.
                    val mRoomMsg = withContext(Dispatchers.Default) {
                        CommonApi.parseReply(
                            t, SpeechWrapInfo::class.java
                        )
                    }
                    _wrapResp.value = mRoomMsg
                }
            }

            override fun onError(e: ApiException?) {
                val msg = SpeechWrapInfo()
                msg.status = "error"
                msg.msg = e.toString()
                _wrapResp.value = msg
            }
        })
    }

    fun release() {
        _wrapResp.value = null
        count = 0
    }
}

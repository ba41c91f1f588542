/*
 * Requests a model's sound list over HTTP and exposes the outcome through a single LiveData.
 * getSoundList parses the reply on Dispatchers.Default within viewModelScope and publishes it. On
 * failure it publishes a SoundWrapInfo whose status is "error" and whose msg holds the exception
 * text. release resets the holder to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.SoundWrapInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangKongAudioViewModel : ViewModel(){
    private val _soundWrapInfo = MutableLiveData<SoundWrapInfo?>(null)
    val soundWrapInfo: LiveData<SoundWrapInfo?> get() = _soundWrapInfo
    /**
     * modelId may be null and is put into the request body as given.
     */
    fun getSoundList(modelId: Long?) {
        val jSONObject= JSONObject()
        jSONObject.put("modleId", modelId)
        EasyHttp.post("/ai/modle/sound/list")
            .upJson(jSONObject.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onSuccess(t: String) {

                    viewModelScope.launch {
                        val info = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, SoundWrapInfo::class.java)
                        }
                        // This runs after parsing, back on viewModelScope's main dispatcher, so a
                        // plain value assignment is used.
                        _soundWrapInfo.value = info
                    }

                }

                override fun onError(e: ApiException) {
                    val resp = SoundWrapInfo().apply {
                        this.status = "error"
                        this.msg = e.toString()

                    }
                    _soundWrapInfo.value = resp
                }


            })
    }

    /**
     * After clearing, a later observer starts from null rather than the previous list or error.
     */
    fun release() {
        _soundWrapInfo.value = null
    }


}

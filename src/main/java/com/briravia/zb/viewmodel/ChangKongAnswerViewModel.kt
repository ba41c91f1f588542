/*
 * Fetches and updates a model's summary over HTTP and exposes the parsed replies through LiveData
 * for the UI to observe. loadData and edit each send a JSON body keyed "modleId", parse the reply
 * string off the main thread with CommonApi.parseReply inside viewModelScope, then assign the
 * result to their own LiveData. A failed request instead publishes a locally built reply whose
 * status is "error". release clears every holder back to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.SummRespInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangKongAnswerViewModel :ViewModel(){
    private val _modelRespInfo = MutableLiveData<SummRespInfo?>(null)
    val modelRespInfo: LiveData<SummRespInfo?> get() = _modelRespInfo
    private val _resp = MutableLiveData<BaseResp?>(null)
    val resp: LiveData<BaseResp?> get() = _resp
    private val _editResp = MutableLiveData<BaseResp?>(null)
    val editResp: LiveData<BaseResp?> get() = _editResp
    /**
     * Each call ends by publishing to modelRespInfo, either the parsed reply or an error reply.
     */
    fun loadData(modelId: Long) {
        val jSONObject=JSONObject()
        jSONObject.put("modleId", modelId)
        EasyHttp.post("/ai/modle/summ/list")
            .upJson(jSONObject.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Parsing runs on Dispatchers.Default, while the launch uses
                        // viewModelScope's main dispatcher, so the assignment below happens back
                        // on the main thread.
                        val resp = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, SummRespInfo::class.java)
                        }
                        _modelRespInfo.value = resp
                    }

                }

                override fun onError(e: ApiException?) {
                    val resp = SummRespInfo().apply {
                        this.status = "error"
                        // If e is null, Kotlin's toString gives the text "null".
                        this.msg = e.toString()

                    }
                    _modelRespInfo.value = resp
                }
            })
    }
    /**
     * Shared parse step for edit; it suspends on Dispatchers.Default and resumes in the caller's
     * context.
     */
    private suspend fun getBaseResp(t: String):BaseResp{
        return withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, BaseResp::class.java)
        }
    }
    fun edit(modleId: Long, summ: String) {

        val jSONObject=JSONObject()
        jSONObject.put("modleId", modleId)
        jSONObject.put("summ", summ)
        EasyHttp.post("/ai/modle/summ/update")
            .upJson(jSONObject.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _editResp.value = getBaseResp(t)
                    }

                }

                override fun onError(e: ApiException?) {
                    val resp = BaseResp().apply {
                        this.status = "error"
                        this.msg = e.toString()

                    }
                    _editResp.value = resp
                }
            })

    }

    /**
     * LiveData hands its current value to any newly attached observer, so after this reset that
     * observer gets null instead of the last reply.
     */
    fun release() {
        _modelRespInfo.value = null
        _resp.value = null
        _editResp.value = null
    }
}

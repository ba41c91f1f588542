/*
 * Loads training information for one model id from the train query endpoint and holds it in one
 * LiveData. Errors and parsed successes land in the same field as ZbAiModleTrainWrapInfo, and
 * errors carry status "error" with the exception text in msg. Successful bodies are parsed off the
 * main thread, and release empties the field.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.ZbAiModleTrainWrapInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MxDetailViewModel : ViewModel() {

    private var _zbAiModelInfo = MutableLiveData<ZbAiModleTrainWrapInfo?>(null)
    val zbAiModelInfo: LiveData<ZbAiModleTrainWrapInfo?> = _zbAiModelInfo


    /**
     * Each call starts an independent request. Overlapping calls are not ordered, so whichever
     * reply is handled last decides the stored value.
     */
    fun loadData(modelId: Long) {
        val jsonObject = JSONObject()
        jsonObject["modleId"] = modelId
        EasyHttp.post("/ai/modle/train/query")
            .upJson(jsonObject.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    var wrapInfo = ZbAiModleTrainWrapInfo().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _zbAiModelInfo.value = wrapInfo
                }

                override fun onSuccess(t: String) {
                    // Parsing runs on Dispatchers.Default, and the assignment then happens back on
                    // the main dispatcher that viewModelScope uses. The coroutine is cancelled if
                    // the ViewModel is cleared first.
                    viewModelScope.launch {
                        var wrapInfo = withContext(Dispatchers.Default){
                            CommonApi.parseReply(t, ZbAiModleTrainWrapInfo::class.java)
                        }
                        _zbAiModelInfo.value = wrapInfo
                    }
                }
            })
    }

    /**
     * Resetting to null keeps a new observer from receiving the previous model's data, because
     * LiveData replays its last value.
     */
    fun release() {
        _zbAiModelInfo.value = null
    }
}

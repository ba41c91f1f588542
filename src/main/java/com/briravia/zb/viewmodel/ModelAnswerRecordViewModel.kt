/*
 * Fetches the answer records for one model id and exposes the latest outcome through a single
 * LiveData. A failed request becomes a response object with status "error", while a successful
 * body is parsed on a background dispatcher before it is published. In both cases observers handle
 * the same object type, and release resets the value to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.ModelAnswerRecordResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 模型回答记录的 ViewModel
 *
 * 功能简介：负责拉取某个模型的答题记录，并以 LiveData 暴露给界面层。
 */
class ModelAnswerRecordViewModel : ViewModel() {
    private var _resp = MutableLiveData<ModelAnswerRecordResp?>(null)
    val resp: LiveData<ModelAnswerRecordResp?> = _resp

    fun getList(modelId: Long) {
        // The id goes into the JSON body under the key "modleId", and that body is posted as the
        // request payload.
        val params = JSONObject().apply { put("modleId", modelId) }
        EasyHttp.post("/ai/replay/record/list")
            .upJson(JSON.toJSONString(params))
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val err = ModelAnswerRecordResp().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _resp.value = err
                }

                override fun onSuccess(t: String) {
                    // viewModelScope runs on the main dispatcher, so parsing moves to
                    // Dispatchers.Default and the result is set back on the main dispatcher. If
                    // the ViewModel is cleared first, the coroutine is cancelled and nothing is
                    // published.
                    viewModelScope.launch {
                        val data = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, ModelAnswerRecordResp::class.java)
                        }
                        _resp.value = data
                    }
                }
            })
    }

    /**
     * LiveData keeps its last value, so clearing it stops a stale result from being replayed to
     * the next observer.
     */
    fun release() {
        _resp.value = null
    }
}

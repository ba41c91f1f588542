/*
 * Fetches a model list and deletes models over POST requests, publishing each outcome as LiveData
 * for observers. Both requests report failure as a response object with status "error" and the
 * exception text in msg. Successful replies are parsed on Dispatchers.Default inside
 * viewModelScope before being assigned. release resets both values to null.
 */
package com.briravia.zb.ui.mx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.ModelRespInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MxViewModel : ViewModel() {

    /**
     * Null means no list result has arrived yet or release has cleared it.
     */
    private val _modelRespInfo = MutableLiveData<ModelRespInfo?>().apply { value = null }
    val modelRespInfo: LiveData<ModelRespInfo?> = _modelRespInfo

    private val _resp = MutableLiveData<BaseResp?>().apply { value = null }
    val resp: LiveData<BaseResp?> = _resp

    fun loadData() {
        EasyHttp.post("/ai/modle/list").execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                _modelRespInfo.value = ModelRespInfo().apply {
                    status = "error"
                    msg = e.toString()
                }
            }

            override fun onSuccess(t: String) {
                // viewModelScope runs on the main dispatcher, so assigning value after withContext
                // returns is allowed there, and the job is cancelled when the ViewModel is
                // cleared.
                viewModelScope.launch {
                    val result = withContext(Dispatchers.Default) {
                        CommonApi.parseReply(t, ModelRespInfo::class.java)
                    }
                    _modelRespInfo.value = result
                }
            }
        })
    }

    /**
     * Used by deleteItem to keep reply parsing off the main thread.
     */
    private suspend fun getBaseResp(t: String): BaseResp = withContext(Dispatchers.Default) {
        CommonApi.parseReply(t, BaseResp::class.java)
    }

    fun deleteItem(modelId: Long) {
        // The body is a JSON object with the single key "modleId" holding the id.
        EasyHttp.post("/ai/modle/del").upJson(JSONObject().apply {
            put("modleId", modelId)
        }.toJSONString()).execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException?) {
                _resp.value = BaseResp().apply {
                    status = "error"
                    msg = e.toString()
                }
            }

            override fun onSuccess(t: String) {
                viewModelScope.launch {
                    _resp.value = getBaseResp(t)
                }
            }
        })
    }

    /**
     * Lets observers that subscribe again see null rather than the previous response.
     */
    fun release() {
        _modelRespInfo.value = null
        _resp.value = null
    }
}

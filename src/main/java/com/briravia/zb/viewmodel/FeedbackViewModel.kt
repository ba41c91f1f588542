/*
 * Submits user feedback text to the server as a JSON body and exposes the outcome as a LiveData of
 * BaseResp. A request failure becomes a BaseResp with status "error" and the exception text in
 * msg. A reply string goes through CommonApi.parseReply off the main thread before it is
 * published, and release resets the value to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackViewModel : ViewModel() {
    private var _resp = MutableLiveData<BaseResp>(null)
    val resp: LiveData<BaseResp> = _resp

    private suspend fun getBaseResp(t: String): BaseResp {
        return withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, BaseResp::class.java)
        }
    }

    fun feedback(content: String) {
        val jo = JSONObject()
        jo["text"] = content
        EasyHttp.post("/feedback/add")
            .upJson(jo.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                // Built locally instead of parsed, so observers read failures through the same
                // status and msg fields as server replies.
                override fun onError(e: ApiException) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _resp.value = getBaseResp(t)
                    }
                }

            })
    }

    fun release() {
        _resp.value = null
    }
}

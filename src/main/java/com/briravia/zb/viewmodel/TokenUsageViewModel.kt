/*
 * Requests one page of token usage records and publishes the reply, or an error marker, through
 * one LiveData. Request failures are wrapped as AiTokenUsageRespInfo with status "error", so
 * observers check status instead of a separate error stream. Successful bodies are parsed off the
 * main thread and then set on the main dispatcher.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.AiTokenUsageRespInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 功能简介：Token 使用记录 ViewModel，负责从服务端获取 Token 使用清单
 */
class TokenUsageViewModel : ViewModel() {

    private var _resp = MutableLiveData<AiTokenUsageRespInfo?>(null)
    val resp: LiveData<AiTokenUsageRespInfo?> = _resp

    /**
     * The page number is sent as the "current" field. Each page's reply replaces the previous
     * value rather than appending to it.
     */
    fun getUsageList(currentPage: Int) {
        val params = JSONObject().apply {
            put("current", currentPage)
        }
        EasyHttp.post("/ai/token/usage/list")
            .upJson(JSON.toJSONString(params))
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val errResp = AiTokenUsageRespInfo().apply {
                        status = "error"
                        msg = e.toString()
                    }
                    _resp.value = errResp
                }

                override fun onSuccess(t: String) {
                    // Parsing runs on Dispatchers.Default and the value is set back on the main
                    // dispatcher. If the ViewModel is cleared before parsing ends, the coroutine
                    // is cancelled and the reply is dropped.
                    viewModelScope.launch {
                        val data = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, AiTokenUsageRespInfo::class.java)
                        }
                        _resp.value = data
                    }
                }
            })
    }

    /**
     * Setting null clears the last page, which LiveData would otherwise replay to the next
     * observer.
     */
    fun release() {
        _resp.value = null
    }
}

/*
 * Fetches a usage list from a remote service and exposes the reply through one observable
 * response, which holds either the parsed reply or an error record. getUsageList sends the
 * request, each callback publishes into the shared LiveData, and release returns it to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.HSHistoryRespInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HSHistoryViewModel() : ViewModel() {
    /**
     * Null stands for no reply yet or one cleared by release; only this class assigns it.
     */
    private var _resp: MutableLiveData<HSHistoryRespInfo?> = MutableLiveData()
    val resp: LiveData<HSHistoryRespInfo?> = _resp

    init {
        _resp.value = null
    }

    fun getUsageList() {
        // The body is an empty JSON object, which serializes to {}, because the request carries no
        // parameters.
        val json = JSONObject()

        val url = "/ai/speech/list"
        EasyHttp.post(url)
            .upJson(JSON.toJSONString(json))
            .execute(object : SimpleCallBack<String>() {
                // Errors become a reply whose status is "error" and whose msg is the exception
                // text, so observers never need a second channel.
                override fun onError(e: ApiException) {
                    val info = HSHistoryRespInfo()
                    info.status = "error"
                    info.msg = e.toString()
                    _resp.value = info
                }

                override fun onSuccess(t: String) {
                    // The parse runs on Dispatchers.Default, and the publish that follows runs
                    // back on the main dispatcher of viewModelScope.
                    viewModelScope.launch {
                        // Parse the response off the main thread, then publish it
                        val info =
                            withContext(Dispatchers.Default) {
                                CommonApi.parseReply(t, HSHistoryRespInfo::class.java)
                            }
                        _resp.value = info
                    }
                }
            })
    }

    /**
     * Clears the held reply; a request still pending can publish again afterwards.
     */
    fun release() {
        _resp.value = null
    }
}

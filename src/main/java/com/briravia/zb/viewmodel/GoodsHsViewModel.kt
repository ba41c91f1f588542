/*
 * Sends a goods name to a remote service and exposes the reply through one observable response,
 * which holds either the parsed reply or an error record. createHsContent builds the request, and
 * both network callbacks write into the same LiveData that release sets back to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.AiGoodsHsRespInfo
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoodsHsViewModel() : ViewModel() {
    /**
     * Only this class writes the holder; outside code observes it through resp. Null means no
     * reply yet or a cleared one.
     */
    private var _resp: MutableLiveData<AiGoodsHsRespInfo?> = MutableLiveData()
    val resp: LiveData<AiGoodsHsRespInfo?> = _resp

    init {
        _resp.value = null
    }

    fun createHsContent(name: String) {
        val key = "goodsName"

        val json = JSONObject()
        // The request body has a single field, e.g. name "cup" becomes {"goodsName":"cup"}.
        json[key] = name

        val url = "/ai/modle/train/good/phrase"
        EasyHttp.post(url)
            .upJson(JSON.toJSONString(json))
            .execute(object : SimpleCallBack<String>() {
                // A failed request still yields a response object, with status "error" and the
                // exception text in msg, so observers handle a single type.
                override fun onError(e: ApiException) {
                    val info = AiGoodsHsRespInfo()
                    info.status = "error"
                    info.msg = e.toString()
                    _resp.value = info
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Parse the response off the main thread, then publish it
                        val info =
                            withContext(Dispatchers.Default) {
                                CommonApi.parseReply(t, AiGoodsHsRespInfo::class.java)
                            }
                        // viewModelScope runs on the main dispatcher, so this LiveData write
                        // happens on the main thread; the job is cancelled if the ViewModel is
                        // cleared before parsing ends.
                        _resp.value = info
                    }
                }
            })
    }

    /**
     * Does not cancel a request in flight, whose callback can still publish a reply after this.
     */
    fun release() {
        _resp.value = null
    }
}

/*
 * Redeems a card code by posting it as the cardCode field of a JSON body, and exposes the result
 * through a single LiveData. Errors become a BaseResp with status "error" and the exception text.
 * Success bodies are parsed on the Default dispatcher and published from viewModelScope. release
 * clears the value back to null.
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

class AudioConvertCodeViewModel : ViewModel() {
    private val _resp: MutableLiveData<BaseResp?> = MutableLiveData(null)
    val resp: LiveData<BaseResp?> = _resp

    private suspend fun getUserResp(t: String): BaseResp = withContext(context = Dispatchers.Default) {
        CommonApi.parseReply(t, BaseResp::class.java)
    }

    fun convert(code: String) {
        val params = JSONObject()
        params["cardCode"] = code
        EasyHttp.post("/ai/sound/train/redemp").upJson(params.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                // The string template calls the exception's toString, so msg carries that text
                // rather than a message from the server.
                override fun onError(e: ApiException) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = "$e"
                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _resp.value = getUserResp(t)
                    }
                }
            })
    }

    /**
     * Resetting to null keeps an observer that subscribes again from receiving the previous
     * redemption result.
     */
    fun release() {
        _resp.value = null
    }
}

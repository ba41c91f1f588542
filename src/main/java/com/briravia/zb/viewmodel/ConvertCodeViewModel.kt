/*
 * Sends a redemption code to the server and exposes the result as a LiveData of UserResp, which
 * starts as null. convert posts the code as a JSON body. A failed request yields a locally built
 * UserResp marked "error". A reply string is parsed off the main thread and then published, and
 * release sets the value back to null.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.bean.UserResp
import com.briravia.zb.common.CommonApi
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConvertCodeViewModel : ViewModel() {
    private var _resp = MutableLiveData<UserResp>(null)
    val resp: LiveData<UserResp> = _resp

    /**
     * Parsing runs on Dispatchers.Default, and withContext then resumes in the caller's context,
     * so the result is assigned on the main dispatcher.
     */
    private suspend fun getUserResp(t: String): UserResp {
        return withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, UserResp::class.java)
        }
    }

    fun convert(code: String) {
        val jo = JSONObject()
        jo["redemptCode"] = code
        EasyHttp.post("/ai/redempt/code/redt")
            .upJson(jo.toJSONString())
            .execute(object : SimpleCallBack<String>(){
                override fun onError(e: ApiException) {
                    val resp = UserResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _resp.value = resp
                }

                override fun onSuccess(t: String) {
                    // Launched in viewModelScope, so it is cancelled once the ViewModel is cleared
                    // and a late reply is not published.
                    viewModelScope.launch {
                        _resp.value = getUserResp(t)
                    }
                }

            })
    }

    fun release() {
        _resp.value = null
    }
}

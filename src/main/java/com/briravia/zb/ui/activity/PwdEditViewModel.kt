/*
 * Requests an SMS code and then a password reset by posting JSON bodies, and publishes each server
 * reply, or a locally built error reply, through LiveData for the screen to observe. Success
 * bodies are parsed off the main thread and assigned back on it. release puts both streams back to
 * null.
 */
package com.briravia.zb.ui.activity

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

class PwdEditViewModel : ViewModel() {

    /**
     * Starts as null, so an observer attached before any request sees null rather than a stale
     * reply.
     */
    private val _user = MutableLiveData<BaseResp?>().apply { value = null }
    val user: LiveData<BaseResp?> = _user

    private val _smsCode = MutableLiveData<BaseResp?>().apply { value = null }
    val smsCode: LiveData<BaseResp?> = _smsCode

    private suspend fun getBaseResp(t: String): BaseResp {
        // Parsing runs on Dispatchers.Default, and withContext resumes in the caller's context, so
        // the caller's later assignment to value runs on the main thread.
        return withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, BaseResp::class.java)
        }
    }

    fun getSmsCode(phone: String) {
        val obj = JSONObject()
        obj["phone"] = phone
        obj["type"] = 2
        EasyHttp.post("/open/api/smsCode")
            .upJson(obj.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    // Status is "error" and the message is e.toString(); because e is nullable,
                    // the message can be the text "null".
                    resp.setStatus("error")
                    resp.setMsg(e.toString())
                    _smsCode.value = resp
                }

                override fun onSuccess(t: String) {
                    // If the ViewModel is cleared before parsing ends, viewModelScope cancels this
                    // coroutine and smsCode keeps its old value.
                    viewModelScope.launch {
                        _smsCode.value = getBaseResp(t)
                    }
                }
            })
    }

    fun forgetPwd(phone: String, password: String, smsCode: String) {
        val obj = JSONObject()
        obj["phone"] = phone
        obj["password"] = password
        obj["smsCode"] = smsCode
        EasyHttp.post("/user/forgetPassword")
            .upJson(obj.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.setStatus("error")
                    resp.setMsg(e.toString())
                    _user.value = resp
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        _user.value = getBaseResp(t)
                    }
                }
            })
    }

    /**
     * LiveData.value must be set on the main thread, so call this from the UI.
     */
    fun release() {
        _user.value = null
        _smsCode.value = null
    }
}

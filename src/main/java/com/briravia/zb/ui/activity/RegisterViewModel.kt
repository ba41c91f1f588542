/*
 * Keeps the state of a registration screen in two LiveData fields, one for the SMS code request's
 * reply and one for the registration request's reply. Each request posts a JSON body through
 * EasyHttp. On success the raw reply string is parsed on Dispatchers.Default inside
 * viewModelScope, then stored. On failure a local BaseResp with status "error" and the exception
 * text is stored instead. A null value means no reply yet, and release puts both fields back to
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

class RegisterViewModel: ViewModel() {

    /**
     * Starts as null so that observers see nothing until a reply or an error arrives.
     */
    private val _user = MutableLiveData<BaseResp?>().apply {
        this.value = null
    }
    val user: LiveData<BaseResp?>
        get() =_user

    private val _smsCode = MutableLiveData<BaseResp?>().apply {
        this.value = null
    }
    val smsCode: LiveData<BaseResp?>
        get() =_smsCode

    /**
     * Parsing runs on the Default dispatcher, and withContext returns to the caller's context, so
     * the result is assigned on the main thread.
     */
    private suspend fun getBaseResp(t: String): BaseResp {
        return  withContext(Dispatchers.Default) {
            CommonApi.parseReply(t, BaseResp::class.java)
        }
    }

    fun getSmsCode(phone:String) {
        val obj = JSONObject()
        obj.put("phone", phone)
        obj.put("type", 1)
        EasyHttp.post("/open/api/smsCode").upJson(obj.toJSONString())
            .execute( object : SimpleCallBack<String>() {
                // The exception is nullable, and Kotlin's toString on null gives "null", so msg is
                // never null here.
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
                    _smsCode.value = resp
                }

                override fun onSuccess(t: String) {
                    // Parsing is tied to the ViewModel's lifetime, so a reply that is still being
                    // parsed when the ViewModel is cleared is dropped.
                    viewModelScope.launch {
                        _smsCode.value = getBaseResp(t)
                    }
                }
            })
    }

    fun register(phone:String, password:String, smsCode:String) {
        val obj = JSONObject()
        obj.put("phone", phone)
        obj.put("password", password)
        obj.put("smsCode", smsCode)
        EasyHttp.post("/user/register").upJson(obj.toJSONString())
            .execute( object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    val resp = BaseResp()
                    resp.status = "error"
                    resp.msg = e.toString()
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
     * Clears both results so that an observer that attaches again does not act on an old reply.
     */
    fun release() {
        _user.value = null
        _smsCode.value = null
    }
}

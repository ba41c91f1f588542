/*
 * Sends a login request and publishes its result through user. The phone and password are posted
 * as JSON to /user/login. An error becomes a UserResp with status "error" and the exception text
 * as its message. On a reply, the text is parsed off the main thread before it is published, and
 * the phone is recorded as the crash-report user id. release puts the value back to null.
 */
package com.briravia.zb.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.UserResp
import com.briravia.zb.common.CommonApi
import com.tencent.bugly.crashreport.CrashReport
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : ViewModel() {
    private val _user = MutableLiveData<UserResp?>()

    val user: LiveData<UserResp?> = _user

    init {
        // Observers receive this null when they subscribe, before any login result arrives.
        _user.value = null
    }

    fun login(phone: String, password: String) {

        val jsonObject = JSONObject()
        jsonObject["phone"] = phone
        jsonObject["password"] = password
        EasyHttp.post("/user/login").upJson(jsonObject.toJSONString())
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val userResp = UserResp()
                    userResp.status = "error"
                    userResp.msg = e.toString()
                    _user.value = userResp
                }

                // viewModelScope runs on the main dispatcher. Parsing happens on Default, and the
                // result is assigned back on main, where setting LiveData.value is allowed.
                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        val userResp = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(t, UserResp::class.java)
                        }
                        _user.value = userResp
                        // This runs for every reply that reaches onSuccess, whatever the parsed
                        // status holds.
                        CrashReport.setUserId(AppContext.getInstance(), phone)
                    }
                }
            })
    }

    fun release() {
        // Resetting to null means an observer that subscribes later does not receive the old login
        // result again.
        _user.value = null
    }
}

package com.briravia.zb.ui.wd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.bean.DyHkTokenRespInfo
import com.briravia.zb.bean.UserLastCountRespInfo
import com.briravia.zb.bean.UserResp
import com.briravia.zb.common.CommonApi
import com.briravia.zb.common.CommonInfo
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Mine tab: the stored user, the remaining counts, the slider token and log out.
 */
class WdViewModel : ViewModel() {
    private val _logout = MutableLiveData<Boolean?>().apply { value = null }
    val logout: LiveData<Boolean?> = _logout

    private val _user = MutableLiveData<UserResp?>().apply { value = null }
    val user: LiveData<UserResp?> = _user

    private val _lastCountResp = MutableLiveData<UserLastCountRespInfo?>().apply { value = null }
    val lastCountResp: LiveData<UserLastCountRespInfo?> = _lastCountResp

    private val _dyHkTokenResp = MutableLiveData<DyHkTokenRespInfo?>().apply { value = null }
    val dyHkTokenResp: LiveData<DyHkTokenRespInfo?> = _dyHkTokenResp

    fun setLogout() {
        _logout.value = true
    }

    /** The user saved at log in. */
    fun getUserInfo() {
        val info = CommonInfo.getUserInfo()
        if (!info.isNullOrBlank()) {
            _user.value = JSON.parseObject(info, UserResp::class.java)
        }
    }

    fun queryUserCount() {
        post("/ai/token/usage/query", UserLastCountRespInfo::class.java, _lastCountResp)
    }

    fun getDyHkToken() {
        post("/user/dy/hk/token", DyHkTokenRespInfo::class.java, _dyHkTokenResp)
    }

    private fun <T : BaseResp> post(url: String, type: Class<T>, data: MutableLiveData<T?>) {
        EasyHttp.post(url)
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    data.value = CommonApi.errorReply(type, e.toString())
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        data.value = withContext(Dispatchers.Default) { CommonApi.parseReply(t, type) }
                    }
                }
            })
    }

    fun release() {
        _logout.value = null
        _user.value = null
        _lastCountResp.value = null
        _dyHkTokenResp.value = null
    }
}

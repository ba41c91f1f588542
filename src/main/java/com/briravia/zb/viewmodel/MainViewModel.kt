/*
 * Fetches app upgrade info and publishes it through LiveData, and records the advertising ID, a
 * root flag and a token usage count. EasyHttp callbacks receive the raw replies, and parsing is
 * moved off the main thread with coroutines in viewModelScope. Upgrade failures become an
 * AppUpgradeRespInfo with status "error", so observers of resp handle a single type for both
 * outcomes. release clears resp back to null, so a later observer does not act on an old reply.
 */
package com.briravia.zb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.briravia.zb.common.CommonApi
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.briravia.zb.base.AppContext
import com.briravia.zb.bean.AppUpgradeRespInfo
import com.briravia.zb.bean.UserLastCountRespInfo
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.SPUtils
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {
    private val _resp = MutableLiveData<AppUpgradeRespInfo?>().apply { value = null }
    val resp: LiveData<AppUpgradeRespInfo?> = _resp

    fun getAppUpgradeInfo() {
        EasyHttp.post("/app/version")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    val item = AppUpgradeRespInfo()
                    item.status = "error"
                    item.msg = e.toString()
                    _resp.value = item
                }

                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        // Parsing runs on Default, and the assignment below runs after withContext
                        // returns, back on viewModelScope's main dispatcher, which setting value
                        // requires.
                        val resp = withContext(Dispatchers.Default) {
                            CommonApi.parseReply(
                                t,
                                AppUpgradeRespInfo::class.java
                            )
                        }
                        _resp.value = resp
                    }
                }
            })
    }

    fun saveGaId() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // getAdvertisingIdInfo blocks, which is why this runs on the IO dispatcher
                    // rather than the main thread.
                    val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.instance!!)
                    SPUtils.putString(AppContext.instance!!, "gaid", adInfo.id)
                } catch (e: Exception) {
                    // Any failure, such as Play services being unavailable, still writes the key,
                    // but with an empty value.
                    SPUtils.putString(AppContext.instance!!, "gaid", "")
                }
            }
        }
    }

    // Checks the usual su binary locations.
    private fun isRooted(): Boolean {
        var isRoot = false
        try {
            // Paths are tried in order and the check stops at the first one that exists.
            isRoot = File("/system/bin/su").exists()
            if (!isRoot) {
                isRoot = File("/sbin/su").exists()
            }
            if (!isRoot) {
                isRoot = File("/system/xbin/su").exists()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isRoot
    }

    fun setRoot() {
        // Runs the file checks on the caller's thread and stores "1" if any of the three paths
        // exists, otherwise "0".
        SPUtils.putString(AppContext.instance!!, "root", if (isRooted()) "1" else "0")
    }

    fun queryUserCount() {
        EasyHttp.post("/ai/token/usage/query")
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(t: String) {
                    viewModelScope.launch {
                        withContext(Dispatchers.Default) {
                            // A reply that fails to parse is ignored, and the saved count keeps
                            // its previous value.
                            try {
                                val user = JSON.parseObject(t, UserLastCountRespInfo::class.java)
                                if ("success" == user.status) {
                                    // A success reply with no body or no value saves 0, replacing
                                    // any earlier count.
                                    val count: Int = user.body?.value ?: 0
                                    CommonInfo.saveUserCount(count)
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }

                }

                // Network errors are ignored here, so the stored count stays as it was.
                override fun onError(e: ApiException) {
                }
            })
    }

    fun release() {
        _resp.value = null
    }
}

/*
 * Adds device, app and session headers to every request OkHttp sends through this interceptor. The
 * device id comes from Settings.Secure.ANDROID_ID, the app, version and source from
 * SystemConstant, the token from CommonInfo, and gaid and root from stored preferences.
 * AppContext.init must have run first, since getInstance throws otherwise.
 */
package com.briravia.zb.base

import android.provider.Settings
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.SPUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OkHttpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        val androidId = Settings.Secure.getString(
            AppContext.getInstance().contentResolver, Settings.Secure.ANDROID_ID
        )
        requestBuilder.addHeader("androidId", androidId!!)
        requestBuilder.addHeader("App", SystemConstant.APP)
        requestBuilder.addHeader("Version", SystemConstant.VERSION)
        requestBuilder.addHeader("Source", SystemConstant.SOURCE)
        val token = CommonInfo.getUserToken()
        requestBuilder.addHeader("Token", token!!)
        val gaid = SPUtils.getString(AppContext.getInstance(), "gaid", "")
        requestBuilder.addHeader("gaid", gaid!!)
        val root = SPUtils.getString(AppContext.getInstance(), "root", "0")
        requestBuilder.addHeader("root", root!!)
        // The rebuilt copy carrying the headers is what continues down the chain.
        return chain.proceed(requestBuilder.build())
    }

}

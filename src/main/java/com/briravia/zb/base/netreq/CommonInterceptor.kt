/*
 * Stamps each outgoing OkHttp request with fixed client headers, the device's Android ID and the
 * current user token, then hands the rebuilt request on down the chain.
 */
package com.briravia.zb.base.netreq

import android.content.Context
import android.provider.Settings

import com.briravia.zb.common.CommonInfo

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonInterceptor(
    var context: Context,
    var test: String
) :
    Interceptor {

    private var mContext: Context? = context
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        var androidId: String =
            Settings.Secure.getString(mContext!!.contentResolver, Settings.Secure.ANDROID_ID)!!
        //AndroidID是设备第一次启动时由系统随机生成的一个64位的数字，并把这个数字以16进制字符串的形式保存下来
        builder.addHeader("androidId", androidId)
        builder.addHeader("App", "android")
        builder.addHeader("Version", "4.8.2")
        builder.addHeader("Source", "283131060617744384")
        // CommonInfo.userToken must be set before any request passes through here, because the !!
        // throws when it is null.
        builder.addHeader("Token", CommonInfo.userToken!!)
        return chain.proceed(builder.build())
    }
}

/*
 * A companion object holds app-wide values: version, channel, WeChat app settings and the privacy
 * and user agreement page addresses are mutable vars, while the two audio file addresses are
 * compile-time constants.
 */
package com.briravia.zb.common

import com.briravia.zb.util.CommonUtil

public class CommonUtils : CommonUtil() {

    companion object{
        var appVersion: String = "4.8.2"
        var appChannel: String = "demoapp"
        var appWXID = "YOUR_WECHAT_APP_ID"
        var appWXSecret = "YOUR_WECHAT_APP_SECRET"

        var appProtocolPrivacy: String = "http://www.demoapp.example/doc/ysxy.html"
        var appProtocolUser: String = "http://www.demoapp.example/doc/zcxy.html"

        const val FU_ZHI = "https://oss.demoapp.example/power/image/fuzhi.mp3"
        const val YUAN_SHENG = "https://oss.demoapp.example/power/image/yuansheng.m4a"
    }
}

package com.briravia.zb.base

object SystemConstant {

    //app标识
    const val APP = "android"

    /**
     * Sent as the Version header on every request by OkHttpInterceptor.
     */
    const val VERSION = "4.8.2"

    const val SOURCE = "283131060617744384"

    const val DOMAIN_NAME = "https://api.streaming.example"

}

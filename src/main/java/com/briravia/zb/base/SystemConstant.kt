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

    /**
     * A file URL on one of the app's fixed file hosts, pointed at the backend address when the
     * system property zb.base_url gives one (tests, tries): "https://host/a/b.mp3" becomes
     * "<zb.base_url>/a/b.mp3". Without the property the URL stays as given.
     */
    @JvmStatic
    fun fileUrl(url: String): String {
        val base = System.getProperty("zb.base_url") ?: return url
        return base + url.substring(url.indexOf('/', url.indexOf("//") + 2))
    }

}

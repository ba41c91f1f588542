/*
 * Sets up process-wide services at startup: the shared app context, the EasyHttp client with
 * retry, cache and interceptor settings, and crash reporting. The memory callbacks free Glide's
 * image cache and both WebView caches, and onTerminate releases the WebView managers.
 */
package com.briravia.zb

import android.app.Application
import com.bumptech.glide.Glide
import com.briravia.zb.base.AppContext
import com.briravia.zb.base.OkHttpInterceptor
import com.briravia.zb.base.WebViewManager
import com.tencent.bugly.crashreport.CrashReport
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.converter.SerializableDiskConverter
import com.zhouyou.http.cache.model.CacheMode

class ZbApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        AppContext.init(this)

        // Requests are retried up to three times, with a 500 ms delay plus a 500 ms increment. The
        // cache limit is 100 × 1024 × 1024 = 104,857,600 bytes, though the default mode is
        // NO_CACHE.
        EasyHttp.init(this)
        EasyHttp.getInstance()
            // The backend address; the system property zb.base_url points it elsewhere (tests, tries).
            .setBaseUrl(System.getProperty("zb.base_url", "https://api.service.example"))
            .debug("EasyHttp", false)
            .setRetryCount(3)
            .setRetryDelay(500)
            .setRetryIncreaseDelay(500)
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1L)
            .setCacheDiskConverter(SerializableDiskConverter())
            .setCacheMaxSize(100L * 1024 * 1024)//设置缓存大小
            .setCacheVersion(1)//缓存版本为1
            //自定义网络拦截器
            .addInterceptor(OkHttpInterceptor())

        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        CrashReport.setAppChannel(applicationContext, "283131060617744384")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
        WebViewManager.getInstance().clearCache()
        WebViewManager.getInstance().clearBackupCache()
    }

    override fun onTrimMemory(level: Int) {
        // The whole Glide memory cache is cleared only when the UI is hidden. Every level still
        // trims Glide and clears both WebView caches before the framework callback.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
        WebViewManager.getInstance().clearCache()
        WebViewManager.getInstance().clearBackupCache()
        super.onTrimMemory(level)
    }

    /**
     * Android does not call onTerminate on production devices, so this release runs only in
     * emulated processes.
     */
    override fun onTerminate() {
        super.onTerminate()
        WebViewManager.getInstance().release()
        WebViewManager.getInstance().backupRelease()
    }
}

/*
 * Holds two reusable WebViews, a main one and a backup, for the whole process. Each is built
 * lazily on the application context with a hardware layer the first time its property is read. The
 * setSettings methods configure a view only once it exists, release methods tear a view down and
 * forget it so the next read builds a new one, and clear methods trim the in-memory cache.
 */
package com.briravia.zb.base

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.briravia.zb.util.ExceptionUtils
import com.briravia.zb.util.StringUtils
import kotlin.LazyThreadSafetyMode

class WebViewManager {

    companion object {
        /**
         * 获取单例实例
         */
        val instance: WebViewManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewManager()
        }

        /** Kotlin callers fetch the instance with a call. */
        @JvmName("instanceOf")
        fun getInstance(): WebViewManager = instance

    }

    // WebView实例
    private var webViewInstance: WebView? = null
    /**
     * Reading this creates the view if needed, so AppContext.init must have run before the first
     * access.
     */
    val webView: WebView
        get() {
            if (null == webViewInstance) {
                webViewInstance = WebView(AppContext.getInstance())
                webViewInstance!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            return webViewInstance!!
        }
    /**
     * Returns the current view or null, without creating one.
     */
    val simpleWebView: WebView?
        get() = webViewInstance

    // WebView实例 备用
    private var backupWebViewInstance: WebView? = null
    val backupWebView: WebView
        get() {
            if (null == backupWebViewInstance) {
                backupWebViewInstance = WebView(AppContext.getInstance())
                backupWebViewInstance!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            return backupWebViewInstance!!
        }
    val simpleBackupWebView: WebView?
        get() = backupWebViewInstance


    /**
     * 私有初始化，防止外部实例化
     */
    private constructor()


    @SuppressLint("SetJavaScriptEnabled")
    fun setSettings(ua: String?) {
        // Nothing is applied until webView has been read at least once.
        if (null == webViewInstance) return
        val settings: WebSettings = webViewInstance!!.settings
        // 设置支持JavaScript
        settings.javaScriptEnabled = true

        // 设置混合内容模式为兼容模式（HTTPS页面中允许HTTP图片等被动内容，不加载HTTP脚本）
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // 添加DomStorageEnabled设置
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        // The user agent is changed only when StringUtils.isNotEmpty accepts ua; otherwise the
        // WebView default stays.
        if (StringUtils.isNotEmpty(ua)) {
            settings.userAgentString = ua
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setBackupSettings(ua: String) {
        if (null == backupWebViewInstance) return
        val settings: WebSettings = backupWebViewInstance!!.settings
        // 设置支持JavaScript
        settings.javaScriptEnabled = true

        // 设置混合内容模式为兼容模式（HTTPS页面中允许HTTP图片等被动内容，不加载HTTP脚本）
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // 添加DomStorageEnabled设置
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        // Unlike setSettings, the backup always sets the given user agent.
        settings.userAgentString = ua
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
    }

    /**
     * 释放WebView资源
     */
    fun release() {
        val webView = webViewInstance
        if (webView != null) {
            // The field is cleared before teardown, so a later webView read builds a fresh view
            // rather than returning this one.
            webViewInstance = null
            ExceptionUtils.exceptionExecute {
                if (webView.parent is ViewGroup) {
                    (webView.parent as ViewGroup).removeView(webView)
                }
                webView.removeAllViews()
                // Default clients replace the old ones so callbacks from earlier pages stop
                // reaching app code.
                webView.webViewClient = WebViewClient()
                webView.webChromeClient = WebChromeClient()
                // A blank page is loaded before stop, clear and destroy; destroy comes last
                // because a destroyed WebView must not be used again.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView.stopLoading()
                webView.clearHistory()
                webView.destroy()
            }
        }
    }

    /**
     * 释放backupWebView资源
     */
    fun backupRelease() {
        val webView = backupWebViewInstance
        if (webView != null) {
            backupWebViewInstance = null
            ExceptionUtils.exceptionExecute {
                if (webView.parent is ViewGroup) {
                    (webView.parent as ViewGroup).removeView(webView)
                }
                webView.removeAllViews()
                webView.webViewClient = WebViewClient()
                webView.webChromeClient = WebChromeClient()
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                webView.stopLoading()
                webView.clearHistory()
                webView.destroy()
            }
        }
    }

    /**
     * 清除缓存，减少内存占用
     */
    fun clearCache() {
        // With false, only the in-memory cache is cleared and disk cache files are kept.
        webViewInstance?.clearCache(false)
    }

    /**
     * 清除缓存，减少内存占用
     */
    fun clearBackupCache() {
        // Does nothing if the backup view was never created or has been released.
        backupWebViewInstance?.clearCache(false)
    }

}

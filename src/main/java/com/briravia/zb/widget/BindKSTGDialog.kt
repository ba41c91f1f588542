package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.briravia.zb.databinding.DialogBindKsBinding

/**
 * Binds the Kuaishou group-buying back-end: its login page in a web view; once the page leaves the
 * login, the site's cookie goes to the caller.
 */
class BindKSTGDialog : BaseDialog() {
    private var _binding: DialogBindKsBinding? = null
    private var callback: ((info: String?) -> Unit)? = null

    fun newInstance(callback: (info: String?) -> Unit): BindKSTGDialog {
        this.callback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBindKsBinding.inflate(inflater, container, false)
        val webView = WebView(requireContext())
        _binding!!.bindLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels * 2 / 3)
        openLogin(webView, SITE) { callback?.invoke(it); dismissAllowingStateLoss() }
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val SITE = "https://lbs.kuaishou.com"

        /** Loads site's login; calls done with the site's cookie once a page outside the login loads. */
        internal fun openLogin(webView: WebView, site: String, done: (String) -> Unit) {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    val cookie = CookieManager.getInstance().getCookie(site)
                    if (url != null && url.startsWith(site) && !url.contains("login") && !cookie.isNullOrBlank()) {
                        done(cookie)
                    }
                }
            }
            webView.loadUrl("$site/login")
        }
    }
}

package com.briravia.zb.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityWebBinding

/**
 * The help page in a WebView; pull down to reload.
 */
class WebActivity : BaseActivity() {

    companion object {
        const val HELP_URL = "http://www.demoapp.example/doc/help.html"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTv.text = "帮助中心"
        binding.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.swipeLayout.isRefreshing = false
            }
        }
        binding.swipeLayout.setOnRefreshListener { binding.webView.reload() }
        binding.webView.loadUrl(HELP_URL)
    }
}

/*
 * Shows one script's title and content. It reads the "title" and "hsId" extras, shows a loading
 * dialog and asks ScriptDetailViewModel to load that id. When resp holds a reply, the dialog is
 * closed. A "success" reply fills the views, and any other reply is passed to jumpLogin. A copy
 * button puts the shown content on the clipboard.
 */
package com.briravia.zb.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod

import androidx.lifecycle.ViewModelProvider

import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityScriptDetailBinding
import com.briravia.zb.util.ToastUtils

class ScriptDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityScriptDetailBinding
    /**
     * Fetched on the first copy tap and reused for later taps.
     */
    private var clipboardManager: ClipboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScriptDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val model = ViewModelProvider(this)[ScriptDetailViewModel::class.java]
        binding.titleTv.text = intent.getStringExtra("title")
        // Lets long content scroll inside the TextView itself.
        binding.contentTv.movementMethod = ScrollingMovementMethod.getInstance()

        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.copyTv.setOnClickListener {
            if (clipboardManager == null) {
                clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            }
            // Copies whatever the view shows at tap time, so a tap before the reply arrives copies
            // the layout's initial text.
            val clip = ClipData.newPlainText("label", binding.contentTv.text)
            clipboardManager!!.setPrimaryClip(clip)
            ToastUtils.show(this, "复制成功")
        }

        val scriptTitleTv = binding.scriptTitleTv
        val contentTv = binding.contentTv
        model.resp.observe(this) {
            // A null value is skipped, so the loading dialog stays open until a real reply
            // arrives.
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    scriptTitleTv.text = it.body.hsTitle
                    contentTv.text = it.body.hsContext
                } else {
                    jumpLogin(it)
                }
            }
        }
        showDialog()
        // A missing "hsId" extra becomes 0 and is passed on unchanged.
        model.loadData(intent.getIntExtra("hsId", 0))
    }
}

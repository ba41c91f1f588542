/*
 * Edits a goods entry's name and content and returns it to the caller. A GoodsInfo passed under
 * "item" fills in the fields first. Saving checks that both fields are filled, creates a new entry
 * if none was passed, and returns the entry with RESULT_OK under the same "item" key. The content
 * can also be pasted from the clipboard or generated from the name. For generation, a loading
 * dialog is shown and the view model's response is written into the content field.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.GoodsInfo
import com.briravia.zb.databinding.ActivityHsGoodsBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.GoodsHsViewModel

class HsGoodsActivity : BaseActivity() {
    private lateinit var bind: ActivityHsGoodsBinding
    private var clipboardManager: ClipboardManager? = null
    private lateinit var goodsHsViewModel: GoodsHsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityHsGoodsBinding.inflate(layoutInflater)
        setContentView(bind.root)
        goodsHsViewModel = ViewModelProvider(this)[(GoodsHsViewModel::class.java)]


        val nameEt = bind.nameEt
        val hsEt = bind.hsEt

        // This local is captured by the save listener, so an entry created on save is kept for the
        // rest of the screen's life.
        var goodsInfo: GoodsInfo? = null
        val intent = intent
        if (intent != null) {
            goodsInfo = intent.getSerializableExtra("item") as GoodsInfo?
            if (goodsInfo != null) {
                nameEt.setText(goodsInfo.goodsName)
                // An entry with goodsType 2 keeps the name it came with, because its name field is
                // disabled.
                if (goodsInfo.goodsType == 2) {
                    nameEt.setEnabled(false)
                }
                hsEt.setText(goodsInfo.goodsContent)
            }
        }

        bind.backIv.setOnClickListener { v ->
            onBackPressedDispatcher.onBackPressed()
        }

        bind.cancelTv.setOnClickListener { v ->
            onBackPressedDispatcher.onBackPressed()
        }

        bind.saveTv.setOnClickListener { v ->

            val goodsName = nameEt.getText().toString()
            if (goodsName.isBlank()) {
                ToastUtils.show(this, "商品名称不能为空")
                return@setOnClickListener
            }

            val hsContent = hsEt.getText().toString()
            if (hsContent.isBlank()) {
                ToastUtils.show(this, "商品内容不能为空")
                return@setOnClickListener
            }

            // An entry opened without an extra gets goodsType 1 and position -1. An edited entry
            // keeps the type and position it arrived with.
            if (goodsInfo == null) {
                goodsInfo = GoodsInfo().apply {
                    goodsType = 1
                    position = -1
                }
            }
            // The same object is changed in place and then serialized into the result intent.
            goodsInfo!!.goodsName = goodsName
            goodsInfo!!.goodsContent = hsContent
            val intent = Intent()
            intent.putExtra("item", goodsInfo)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        bind.hsPasterIv.setOnClickListener { v ->

            if (clipboardManager == null) {
                // The clipboard service is looked up on the first paste and reused after that.
                clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            }
            if (clipboardManager!!.hasPrimaryClip()) {
                // 从剪贴板获取数据
                val clip: ClipData? = clipboardManager?.primaryClip
                if (clip != null) {
                    // 检查剪贴板中的数据是否有效
                    if (clip.getItemCount() > 0) {
                        // Only the text of the first clip item replaces the content. Clips with no
                        // items leave the field unchanged.
                        hsEt.setText(clip.getItemAt(0).getText())
                    }
                }
            }
        }

        // A non-null response always closes the dialog opened by the generate button. On success,
        // the body's goodsContent replaces the content field, and a null body clears it.
        goodsHsViewModel.resp.observe(this) { item ->
            if (item != null) {
                dismissDialog()
                if ("success" == item.status) {
                    hsEt.setText(item.body?.goodsContent)
                } else {
                    jumpLogin(item)
                }
            }


        }
        // Only the name is checked here, because the content is what the request produces.
        bind.createHsIv.setOnClickListener { v ->
            val goodsName = nameEt.getText().toString()
            if (goodsName.isBlank()) {
                ToastUtils.show(this, "商品名称不能为空")
                return@setOnClickListener
            }

            showDialog()
            goodsHsViewModel.createHsContent(goodsName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is released when the screen is destroyed.
        goodsHsViewModel.release()
    }
}

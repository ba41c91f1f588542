/*
 * Collects a model name, script text and a chosen sound, then submits them through MxXlViewModel
 * in two steps: valid(soundId) runs first, and only after it succeeds (and the user confirms, when
 * a confirmation is required) does mxXL call xunLian. Script text can come from typing, the
 * clipboard, a picked Word document read line by line through lineValue, a BigString binder in the
 * launching intent, or spanValue after a sensitive-word rejection. Each showDialog before a
 * request is matched by dismissDialog in the observer that receives its reply. The sound list
 * loads at the end of onCreate, and one lazily created MediaPlayer previews sounds on double
 * click.
 */
package com.briravia.zb.ui.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.bean.SoundResp
import com.briravia.zb.bean.ZbAiModleGoodsResp
import com.briravia.zb.databinding.ActivityMxXlBinding
import com.briravia.zb.ui.adapter.ZhuboAdapter
import com.briravia.zb.util.BigString
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.MxXlViewModel
import com.briravia.zb.widget.AlertDialog

/**
 * 模型训练
 */
class MxXlActivity : BaseActivity(), ZhuboAdapter.ItemClickListener {

    // 模型名称
    private var modelNameStr: String? = null

    // 话术内容
    private var modelContentStr: String? = null

    // 选中的主播
    private var soundResp: SoundResp? = null

    private var clipboardManager: ClipboardManager? = null

    private lateinit var launcherSelect: ActivityResultLauncher<Intent>

    private lateinit var mxXlViewModel: MxXlViewModel

    private lateinit var bind: ActivityMxXlBinding

    private var zhuboAdapter: ZhuboAdapter? = null

    private val mediaPlayer by lazy {
        MediaPlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityMxXlBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // -1 means no id was passed; only in that case is the submit button shown.
        val modelId = intent.getLongExtra("modelId", -1L)

        val hsEt = bind.hsEt
        val nameEt = bind.nameEt

        bind.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        mxXlViewModel = ViewModelProvider(this)[MxXlViewModel::class.java]

        val xlTv = bind.xlTv
        if (modelId == -1L) {
            xlTv.visibility = View.VISIBLE
        } else {
            xlTv.visibility = View.GONE
        }

        val wordCountTv = bind.wordCountTv
        hsEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The count uses the trimmed length, so "  ab " shows 2/12000; a null Editable
                // would show "null/12000".
                wordCountTv.text = "${s?.trim()?.length}/12000"
            }
        })

        val bundle = intent.getBundleExtra("hs_info")
        if (bundle != null) {
            val binder = bundle.getBinder("big_string")
            // Only a BigString binder fills the field; any other binder, or a missing bundle,
            // leaves it empty.
            if (binder is BigString) {
                hsEt.setText(binder.data)
            }
        }

        mxXlViewModel.spanValue.observe(this) {
            if (it != null) {
                hsEt.setText(it)
            }
        }

        mxXlViewModel.resp.observe(this) {
            if (it != null) {
                dismissDialog()
                // 添加成功
                if ("success" == it.status) {
                    ToastUtils.show(this, "模型添加成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    jumpLogin(it)
                    it.msg?.also { msg ->

                        if (msg.startsWith("出现抖音敏感词")) {
                            mxXlViewModel.getSpan(hsEt.text.toString(), it.msg)
                        }

                    }
                }
            }
        }

        mxXlViewModel.validRespInfo.observe(this) {
            if (it != null) {
                dismissDialog()
                // 验证成功
                if ("success" == it.status) {
                    // Any other result value skips the dialog and submits at once.
                    if (it.body?.result == 2) {// 2是需要消耗算力
                        val confirmMsg = it.body?.confirmMsg ?: ""
                        // 算力消耗
                        val alertDialog = AlertDialog("算力消耗", confirmMsg, object : AlertDialog.ConfirmClickListener {
                            override fun confirmClick() {
                                mxXL()
                            }
                        })
                        alertDialog.show(supportFragmentManager, null)
                    } else {
                        mxXL()
                    }
                } else {
                    jumpLogin(it)
                }
            }
        }

        // The checks run in order (name, script, sound), and the first failure shows its toast and
        // stops.
        xlTv.setOnClickListener {
            // 模型名称
            val modelName = nameEt.text.toString()
            if (modelName.isBlank()) {
                ToastUtils.show(this, "模型名称不能为空")
                return@setOnClickListener
            }
            // 话术内容
            val hs = hsEt.text.toString()
            if (hs.isBlank()) {
                ToastUtils.show(this, "话术内容不能为空")
                return@setOnClickListener
            }

            if (soundResp == null) {
                ToastUtils.show(this, "请选择声音")
                return@setOnClickListener
            }

            // These are stored here because mxXL runs later, from the valid observer or the
            // dialog, and sends the values checked at tap time rather than whatever is in the
            // fields by then.
            this.modelNameStr = modelName
            this.modelContentStr = hs
            showDialog()
            // 先获取扣除算力的信息
            mxXlViewModel.valid(soundResp!!.soundId!!)
        }

        bind.hsPasterIv.setOnClickListener {
            if (clipboardManager == null) {
                clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            }
            // The clipboard service is fetched on the first paste and reused after that.
            val manager = clipboardManager!!
            if (manager.hasPrimaryClip()) {
                val primaryClip = manager.primaryClip
                if (primaryClip != null && primaryClip.itemCount > 0) {
                    // Only the first clip item is used, and it replaces the existing text instead
                    // of being appended.
                    hsEt.setText(primaryClip.getItemAt(0).text)
                }
            }
        }

        mxXlViewModel.lineValue.observe(this) {
            if (it != null) {
                // Each document line is appended with a newline, so the field builds up the
                // document's text one line at a time.
                hsEt.text.append(it + "\n")
            }
        }

        // The launcher is registered during onCreate, which it must be before the activity starts.
        launcherSelect = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val resultCode = it.resultCode
            val data = it.data
            // A cancelled pick or a result without a URI is ignored.
            if ((resultCode == Activity.RESULT_OK && data != null && data.data != null)) {
                mxXlViewModel.readDoc(data.data!!, contentResolver)
            }
        }

        bind.selectTv.setOnClickListener {
            // The field is cleared before picking, so appended document lines don't mix with old
            // text, even if the pick is later cancelled.
            hsEt.setText("")

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to .docx and .doc
            // files.
            intent.type = "*/*"

            val mimeTypes = arrayOf(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword"
            )

            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            launcherSelect.launch(intent)
        }


        zhuboAdapter = ZhuboAdapter(this)
        bind.recyclerView.adapter = zhuboAdapter

        mxXlViewModel.soundWrapInfo.observe(this) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    it.body?.also { pros ->
                        if (pros.isNotEmpty()) {
                            // The first sound is preselected, so a user who never taps the list
                            // still passes the sound check on submit.
                            soundResp = pros[0]
                            soundResp?.selected = true
                        }
                    }
                    zhuboAdapter?.setData(it.body)
                } else {
                    jumpLogin(it)
                }
            }
        }
        showDialog()
        mxXlViewModel.getSoundList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the view model and the player are released together when the screen is destroyed.
        mxXlViewModel.release()
        mediaPlayer.release()
    }

    fun mxXL() {
        val zbAiModleGoodsResp = ZbAiModleGoodsResp()
        zbAiModleGoodsResp.setModleName(modelNameStr)
        zbAiModleGoodsResp.setModleContent(modelContentStr)
        // This is reached only after the tap handler confirmed that soundResp is not null.
        zbAiModleGoodsResp.setSoundId(soundResp!!.soundId)
        showDialog()
        mxXlViewModel.xunLian(zbAiModleGoodsResp)
    }

    override fun itemClick(pro: SoundResp) {
        // Tapping the already-selected sound does nothing, not even stopping playback.
        if (soundResp == pro) {
            return
        }
        stopPlay()
        soundResp = pro
        // 更新数据源
        val data = zhuboAdapter!!.getData()
        // All flags are cleared before one is set, so exactly one item is marked selected.
        data?.forEach { it.selected = false }
        pro.selected = true
        zhuboAdapter!!.notifyDataChange()
    }

    private fun stopPlay() {
        // stop is called only while playing, so a player that was never started is left alone.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    override fun doubleClick(pro: SoundResp) {
        val soundUrl = pro.soundUrl
        if (!soundUrl.isNullOrBlank()) {
            stopPlay()
            // reset returns the player to its idle state, which lets setDataSource be called again
            // for a new URL.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundUrl)
            mediaPlayer.prepareAsync()
            // Playback starts only once the asynchronous prepare completes.
            mediaPlayer.setOnPreparedListener { player -> player?.start() }
        }
    }
}

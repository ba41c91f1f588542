/*
 * Collects a live-stream topic and product content, confirms the usage cost in a dialog, and asks
 * AIWriteViewModel to generate a script, showing a blocking loading dialog until the observed
 * response arrives. A picker for Word documents forwards the chosen Uri to AiWriteResultActivity
 * instead. A bundled video starts in onCreate, pauses in onPause, and stops in onDestroy.
 */
package com.briravia.zb.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.VideoView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.R
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityAiWriteBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AIWriteViewModel
import com.briravia.zb.widget.ProgressLoading
import com.briravia.zb.widget.SpanAlertDialog

class AiWriteActivity : BaseActivity() {
    private lateinit var binding: ActivityAiWriteBinding
    lateinit var aiWriteViewModel: AIWriteViewModel
    private lateinit var launcherSelect: ActivityResultLauncher<Intent>
    private var progressLoading: ProgressLoading? = null

    /**
     * Creates the non-cancelable dialog lazily and reuses it; the isAdded check keeps a second
     * call from adding the same fragment again while it is still showing.
     */
    fun showLoading() {
        if (progressLoading == null) {
            progressLoading = ProgressLoading().apply {
                isCancelable = false
            }
        }
        if (!progressLoading!!.isAdded) {
            progressLoading?.show(supportFragmentManager, null)
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity state has been saved,
     * and clearing the reference makes the next showLoading build a fresh dialog.
     */
    private fun dismissLoading() {
        progressLoading?.apply {
            dismissAllowingStateLoss()
            progressLoading = null
        }
    }

    private lateinit var videoView: VideoView
    /**
     * Marks the first onResume after onCreate, so the seek in onResume is skipped while the
     * initial playback is starting.
     */
    private var isFirst: Boolean = false


    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiWriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoView = binding.videoView
        binding.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        aiWriteViewModel = ViewModelProvider(this).get(AIWriteViewModel::class.java)
        val contentEt = binding.contentEt
        val wordCountTv = binding.wordCountTv
        // Counts trimmed characters, so "  ab " shows "2/500"; the 500 is only displayed and not
        // enforced here.
        contentEt.doAfterTextChanged {
            val length = it?.trim()?.length
            wordCountTv.text = "$length/500"
        }
        val string =
            SpannableString("只需输入直播主题和产品内容就可以生成4000字左右的直播话术!")
        // Both spans cover indices 18 to 21, the "4000" in the banner text, making it bold and 1.5
        // times larger.
        string.setSpan(StyleSpan(Typeface.BOLD), 18, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(RelativeSizeSpan(1.5f), 18, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.bgView.text = string
        launcherSelect =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val resultCode = result.resultCode
                val data = result.data
                // Only a successful pick that carries a Uri opens the result screen; cancelled or
                // empty results are ignored.
                if (resultCode == Activity.RESULT_OK &&
                    data != null && data.data != null
                ) {
                    val intent = Intent(this, AiWriteResultActivity::class.java)
                    intent.putExtra("uri_string", data.data!!.toString())
                    startActivity(intent)
                }
            }
        binding.importButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("*/*")
            val mimetypes = arrayOf(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword"
            )
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            launcherSelect.launch(intent)
        }
        // Null values are skipped. Any non-null response ends the loading dialog. Status "success"
        // means the request is queued, and every other status goes to jumpLogin.
        aiWriteViewModel.getWrapResp().observe(this) { speechWrapInfo ->
            speechWrapInfo?.let {
                dismissLoading()
                if ("success" == speechWrapInfo.status) {
                    ToastUtils.show(this, "目前正在排队生成话术，请点击右上角历史列表查看话术生成记录")
                } else {
                    jumpLogin(speechWrapInfo)
                }
            }
        }
        val nameEt = binding.nameEt
        // isBlank rejects whitespace-only input, but the values are sent untrimmed.
        binding.confirmButton.setOnClickListener {
            val name = nameEt.text.toString()
            if (name.isBlank()) {
                ToastUtils.show(this, "主题不能为空")
                return@setOnClickListener
            }
            val content = contentEt.text.toString()
            if (content.isBlank()) {
                ToastUtils.show(this, "内容不能为空")
                return@setOnClickListener
            }
            val spanAlertDialog = SpanAlertDialog(
                "次数消耗",
                SpannableString("此次训练将消耗30次数!").apply {
                    // Indices 7 to 9 cover "30次", so the cost is shown in the highlight colour and
                    // in bold.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this@AiWriteActivity, R.color._FFEA00))
                        , 7,
                        10,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(StyleSpan(Typeface.BOLD), 7, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                },
                object : SpanAlertDialog.ConfirmClickListener {
                    // Loading is shown before generate so that the dismissLoading in the response
                    // observer closes it.
                    override fun confirmClick() {
                        showLoading()
                        aiWriteViewModel.generate(name, content)
                    }
                }
            )
            spanAlertDialog.show(supportFragmentManager, null)
        }

        // 设置视频资源

        try {
            // Builds an android.resource URI from the raw resource id; any failure here is only
            // logged, and the screen works without video.
            val path = "android.resource://" + packageName + "/" + R.raw.video
            videoView.setVideoURI(Uri.parse(path))
            videoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isFirst = true;
        binding.historyTv.setOnClickListener {
            startActivity(Intent(this, HSHistoryActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoView.isPlaying) {
            videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes seek to 3000 ms without calling start, and seek errors are swallowed.
        if (isFirst) {
            isFirst = false
        } else {
            try {
                videoView.seekTo(3000)
            } catch (_: Exception) {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including configuration changes, even though
        // ViewModelProvider keeps the same view model across them.
        aiWriteViewModel.release()
        videoView.stopPlayback()
    }
}

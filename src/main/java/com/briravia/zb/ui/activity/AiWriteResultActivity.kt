/*
 * Shows editable text and exports it through the view model's createAndSaveDocx. Text arrives
 * either as a BigString binder inside the "hs_info" bundle, which starts an export at once, or
 * from a document at "uri_string", whose lines the view model reads and pushes back through
 * lineValue. An export first needs storage access. On Android R and above that means all-files
 * access granted on a settings screen opened through launcher. Below R it means runtime read and
 * write permissions under request code 100. exportContent carries the pending text across that
 * permission round trip.
 */
package com.briravia.zb.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityAiWriteResultBinding
import com.briravia.zb.util.BigString
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AIWriteResultViewModel

class AiWriteResultActivity : BaseActivity() {

    private lateinit var binding: ActivityAiWriteResultBinding
    private lateinit var aiWriteResultViewModel: AIWriteResultViewModel
    /**
     * Set before every permission request, because the launcher callback and
     * onRequestPermissionsResult read it with !! afterwards.
     */
    private var exportContent: String? = null
    private lateinit var launcher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiWriteResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        aiWriteResultViewModel = ViewModelProvider(this)[AIWriteResultViewModel::class.java]
        val contentEt = binding.contentEt
        val wordCountTv = binding.wordCountTv
        // Counts the trimmed text, so "  ab " shows 2/5000; nothing here stops input past 5000.
        contentEt.doAfterTextChanged {
            wordCountTv.text = "${it?.trim()?.length}/5000"
        }
        // Each non-null line gets a newline appended, so a document read line by line is rebuilt
        // in the editor.
        aiWriteResultViewModel.lineValue.observe(this) {
            if (it != null)
                contentEt.text.append("$it\n")
        }
        // Both true and false close the progress dialog, but only true shows the Downloads path;
        // null leaves the dialog open.
        aiWriteResultViewModel.resp.observe(this) {
            if (it == true) {
                dismissDialog()
                ToastUtils.show(
                    this,
                    "导出成功 存储路径->${
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).path
                    }"
                )
            } else if (it == false) {
                dismissDialog()
            }
        }
        // The result code is ignored: the settings screen gives no grant result, so access is
        // checked again here.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                showDialog()
                aiWriteResultViewModel.createAndSaveDocx(exportContent!!)
            }
        }
        // The run branch runs only when the bundle is absent; a bundle whose binder is not a
        // BigString does nothing.
        intent.getBundleExtra("hs_info")?.apply {
            val obj = getBinder("big_string")
            if (obj is BigString) {
                contentEt.setText(obj.data)
                exportContent = obj.data
                if (hasPermission()) {
                    showDialog()
                    aiWriteResultViewModel.createAndSaveDocx(obj.data!!)
                } else {
                    requestPermission()
                }
            }
        } ?: run {
            // The extra must be present here, or the !! throws.
            val uriString = intent.getStringExtra("uri_string")
            aiWriteResultViewModel.readDoc(Uri.parse(uriString!!), contentResolver)
        }
        binding.exportButton.setOnClickListener {
            // Reads the editor at click time, so any edits are what gets exported.
            exportContent = contentEt.text.toString()
            if (exportContent!!.isBlank()) {
                ToastUtils.show(this, "话术内容不能为空")
                return@setOnClickListener
            }
            if (hasPermission()) {
                showDialog()
                aiWriteResultViewModel.createAndSaveDocx(exportContent!!)
            } else {
                requestPermission()
            }
        }
        binding.confirmButton.setOnClickListener {
            val content = contentEt.text.toString()
            if (content.isBlank()) {
                ToastUtils.show(this, "话术内容不能为空")
                return@setOnClickListener
            }
            // Sends the text in the same "hs_info"/"big_string" form this activity reads on start.
            val intent = Intent(this, MxXlActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("big_string", BigString(content))
            intent.putExtra("hs_info", bundle)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the view model free whatever it holds once the screen is gone.
        aiWriteResultViewModel.release()
    }

    private fun launchPermission() {
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
            data = Uri.parse("package:$packageName")
        }.also {
            launcher.launch(it)
        }
    }

    private fun requestPermission() {
        // On R and above this always opens the settings screen, even if access is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launchPermission()
            return
        }
        // Returns without asking when both permissions are already granted.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) return

        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 100
        )
    }

    private fun hasPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        }
        // -1 equals PackageManager.PERMISSION_DENIED, so both checks must be granted.
        return checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != -1
                && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, so READ alone being granted is enough to export. Code
        // 100 matches the request made in requestPermission.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                showDialog()
                aiWriteResultViewModel.createAndSaveDocx(exportContent!!)
            }
            return
        }
        ToastUtils.show(this, "请打开应用存储权限")
    }
}

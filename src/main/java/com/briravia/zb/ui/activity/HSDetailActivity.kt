/*
 * Shows a script text received from the launching intent and counts its characters against 5000.
 * It offers two actions: forwarding the text to MxXlActivity, or exporting it through the view
 * model's createAndSaveDocx. Export needs storage access: all-files access on API 30 and above,
 * and both read and write storage permissions below that. When access is missing, the
 * settings-page launcher or onRequestPermissionsResult resumes the export from exportContent,
 * which the export button fills before asking. A progress dialog is shown before each export call
 * and dismissed when the view model's resp turns true or false.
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
import android.text.method.ScrollingMovementMethod
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityHsDetailBinding
import com.briravia.zb.util.BigString
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AIWriteResultViewModel

class HSDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityHsDetailBinding
    /**
     * Set by the export button before any permission request, so both delayed export paths read it
     * with !!.
     */
    private var exportContent: String? = null
    private lateinit var aiWriteResultViewModel: AIWriteResultViewModel
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        aiWriteResultViewModel = ViewModelProvider(this)[AIWriteResultViewModel::class.java]
        val contentTv = binding.contentTv
        val wordCountTv = binding.wordCountTv
        // A true value means the export finished, and the toast reports the public Downloads
        // directory path; false only closes the dialog; null does neither.
        aiWriteResultViewModel.resp.observe(this) {
            if (it == true) {
                this.dismissDialog()
                ToastUtils.show(
                    this,
                    "导出成功 存储路径->${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path}"
                )
            } else if (it == false) {
                this.dismissDialog()
            }
        }
        // Registered during onCreate, as the activity result API requires registration before the
        // activity is started.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        this.showDialog()
                        aiWriteResultViewModel.createAndSaveDocx(exportContent!!)
                    }
                }
            }
        binding.exportButton.setOnClickListener {
            exportContent = contentTv.text.toString()
            // Blank text, including whitespace only, stops here with a toast and no permission
            // request.
            if (exportContent.isNullOrBlank()) {
                ToastUtils.show(this, "话术内容不能为空")
            } else {
                if (hasPermission()) {
                    this.showDialog()
                    aiWriteResultViewModel.createAndSaveDocx(exportContent!!)
                } else {
                    requestPermission()
                }
            }
        }
        binding.confirmButton.setOnClickListener {
            val body = contentTv.text.toString()
            if (body.isNullOrBlank()) {
                ToastUtils.show(this, "话术内容不能为空")
            } else {
                val intent = Intent(this, MxXlActivity::class.java)
                val bundle = Bundle()
                // The text goes in as a BigString binder under the same keys this activity reads
                // at start-up, rather than as a plain string extra.
                bundle.putBinder("big_string", BigString(body))
                intent.putExtra("hs_info", bundle)
                startActivity(intent)
            }
        }
        // Content appears only when the hs_info bundle holds a BigString under big_string; a
        // missing extra or any other binder leaves contentTv unchanged.
        val bundle = intent.getBundleExtra("hs_info")
        if (bundle != null) {
            val binder = bundle.getBinder("big_string")
            if (binder is BigString) {
                contentTv.text = binder.data
                // The counter shows the text length over 5000; for example, 1200 characters gives
                // 1200/5000.
                wordCountTv.text = "${binder.data?.length}/5000"
            }
        }
        contentTv.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        aiWriteResultViewModel.release()
    }


    // Opens the system settings page for granting all-files access
    private fun launchPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
            data = Uri.parse("package:${packageName}")
        }
        launcher.launch(intent)
    }

    /**
     * On API 30 and above this always opens the settings page. Below it, a runtime request with
     * code 100 is made only when a storage permission is missing; when both are held it returns
     * without exporting.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launchPermission()
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // 具备权限
                return
            } else {
                val permissions = arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ActivityCompat.requestPermissions(
                    this, permissions, 100
                )
            }
        }
    }

    /**
     * Below API 30 both read and write storage must be held, which the != PERMISSION_DENIED tests
     * express, since a check returns only granted or denied.
     */
    private fun hasPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_DENIED
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order of the
        // requested array; code 100 then resumes the export with the text saved earlier.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限被授予
            when (requestCode) {
                100 -> {
                    this.showDialog()
                    aiWriteResultViewModel.createAndSaveDocx(exportContent!!)
                }
            }
        } else {
            // Any denial, or an empty result from a cancelled request, shows this prompt whatever
            // the request code.
            ToastUtils.show(this, "请打开应用存储权限")
        }
    }
}

/*
 * Hosts the bottom-navigation main screen, checks for app upgrades and walks the user through
 * storage and overlay permission prompts. onCreate starts observing the upgrade response from
 * MainViewModel before it asks for the info, then registers the settings-screen launcher and
 * requests storage access. On Android 11 and later, storage access goes through the all-files
 * settings screen, and the launcher callback chains the overlay prompt. On older versions a
 * runtime request with code 100 is used, and onRequestPermissionsResult chains the same overlay
 * prompt. onResume checks the stored token on every return to the screen and opens LoginActivity
 * when it is blank.
 */
package com.briravia.zb

import android.Manifest
import android.app.AlertDialog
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.common.CommonUtils
import com.briravia.zb.databinding.ActivityMainBinding
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.viewmodel.MainViewModel
import com.briravia.zb.widget.UpgradeDialog
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils

class MainActivity : BaseActivity(), UpgradeDialog.ConfirmClickListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var mainViewModel: MainViewModel
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * The dialog calls back into confirmClick with the url, because this activity is passed as its
     * listener.
     */
    private fun showUpgradeDialog(desc: String, url: String, showCancel: Boolean) {
        val dialog = UpgradeDialog("版本更新", desc, showCancel, url, this)
        dialog.show(supportFragmentManager, null)
    }

    private fun hasPermission(): Boolean {
        var isOk = false
        // On Android 11 and later only all-files access counts. Earlier versions need both storage
        // permissions, where -1 is PERMISSION_DENIED.
        isOk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != -1
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1
        }
        return isOk
    }

    /**
     * Opens the system page for this package's all-files access. The result arrives in the
     * launcher callback registered in onCreate.
     */
    private fun launchPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        launcher.launch(intent)
    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launchPermission()
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    100
                )
            }
        }
    }

    /**
     * Prompts only when the overlay permission is missing. The result of the library's request is
     * ignored, so a denial just leaves floating windows unavailable.
     */
    private fun checkFloatPermission() {
        if (!PermissionUtils.checkPermission(this@MainActivity)) {
            AlertDialog.Builder(this)
                    .setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                    .setPositiveButton("去开启") { _, _ ->
                        PermissionUtils.requestPermission(
                            this,
                            object : OnPermissionResult {
                                override fun permissionResult(isOpen: Boolean) {}
                            })
                    }
                    .setNegativeButton("取消") { _, _ -> }
                    .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        // A null tint list keeps each menu icon's own colors instead of tinting them by selection
        // state.
        binding.navView.itemIconTintList = null
        binding.navView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_24))

        val navController: NavController = findNavController(R.id.nav_host_fragment_activity_main)
        binding.navView.setupWithNavController(navController)

        // 监听版本更新
        mainViewModel.resp.observe(this) { rsp ->
            if (rsp != null) {
                // A non-success status skips the upgrade check and is handed to jumpLogin. For a
                // success, body.status decides the dialog: 0 shows nothing, 1 shows a cancellable
                // dialog, and any other value, for example 2, shows one without cancel.
                if (rsp.status == "success") {
                    if (rsp.body?.version != CommonUtils.appVersion) {
                        if (rsp.body?.status == 0) {
                            return@observe
                        }
                        // Turns the escaped two-character "\n" sequences in the description into
                        // real line breaks.
                        val desc = rsp.body?.desc?.replace(Regex("\\\\n"), "\n")?.replace("\\n", "\n")
                            ?: ""
                        // Removes every whitespace character from the download url, including
                        // inner spaces and line breaks.
                        val url = (rsp.body?.url ?: "").filterNot { it.isWhitespace() }
                        val showCancel = rsp.body?.status == 1
                        showUpgradeDialog(desc, url, showCancel)
                    }
                } else {
                    jumpLogin(rsp)
                }
            }
        }
        mainViewModel.getAppUpgradeInfo()
        mainViewModel.saveGaId()
        mainViewModel.setRoot()

        // Must be assigned before requestPermission runs below, since launchPermission uses this
        // lateinit launcher. Registration also has to happen before the activity is started.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        checkFloatPermission()
                    }
                }
            }
        if (!hasPermission()) {
            requestPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after login returns here the user count is queried. This
        // activity is not finished when login is opened.
        if (CommonInfo.getUserToken().isNullOrBlank()) {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        } else {
            mainViewModel.queryUserCount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.release()
    }

    override fun confirmClick(url: String) {
        CommonUtil.loadUrl(url, this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the request
        // order.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                100 -> {
                    checkFloatPermission()
                }
            }
        }
    }
}

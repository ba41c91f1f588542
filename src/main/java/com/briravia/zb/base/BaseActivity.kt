/*
 * Base screen class that joins ActivityManager for the activity's lifetime and fixes portrait
 * orientation, a light status bar and a black navigation bar. It owns one lazily created
 * CustomLoading dialog, shown with showDialog and torn down with dismissDialog or on destroy.
 * jumpLogin turns a failed BaseResp into user feedback, clearing the saved user and opening
 * LoginActivity when the session is no longer valid.
 */
package com.briravia.zb.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.common.CommonApi
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.widget.CustomLoading

open class BaseActivity : AppCompatActivity() {

    private var mCustomProgress: CustomLoading? = null

    fun showDialog() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomLoading()
            mCustomProgress?.setCancelable(false)
        }
        // The isAdded check lets repeated showDialog calls reuse the visible dialog instead of
        // adding the same fragment twice.
        if (!mCustomProgress!!.isAdded) {
            mCustomProgress!!.show(supportFragmentManager, null)
        }
    }

    fun dismissDialog() {
        if (mCustomProgress != null) {
            // The state-loss variant still works after onSaveInstanceState, and clearing the field
            // makes the next showDialog build a fresh dialog.
            mCustomProgress!!.dismissAllowingStateLoss()
            mCustomProgress = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.instance.addActivity(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //浅色状态栏（深色状态栏图标）
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.black)
        CommonApi.translucentStatusBar(this, false)
    }

    /**
     * Session codes take priority over status: a response whose code is "no_login" goes to login
     * even if its status is also "error".
     */
    fun jumpLogin(it: BaseResp) {
        when {
            "re_login" == it.code || "no_login" == it.code -> {
                ToastUtils.show(this, it.msg)
                CommonInfo.saveUserInfo(null)
                val intent = Intent(this, LoginActivity::class.java)
                // This activity stays open underneath; only the login screen is started.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            "error" == it.status -> {
                ToastUtils.show(this, "网络异常，请稍后重试")
            }
            else -> {
                ToastUtils.show(this, it.msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.instance.removeActivity(this)
        // Running dismissDialog here keeps the dialog from outliving the activity.
        dismissDialog()
    }

}

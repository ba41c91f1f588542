/*
 * Base fragment with the same loading dialog and login-redirect handling as BaseActivity. It
 * differs in showing the dialog through childFragmentManager, so the dialog belongs to the
 * fragment. It also does no ActivityManager registration or window setup.
 */
package com.briravia.zb.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.widget.CustomLoading

open class BaseFragment : Fragment() {

    private var mCustomProgress: CustomLoading? = null

    fun showDialog() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomLoading()
            mCustomProgress?.setCancelable(false)
        }
        if (!mCustomProgress!!.isAdded) {
            // A second call while the dialog is attached does nothing because of the isAdded
            // guard.
            mCustomProgress!!.show(childFragmentManager, null)
        }
    }

    fun dismissDialog() {
        if (mCustomProgress != null) {
            mCustomProgress!!.dismissAllowingStateLoss()
            mCustomProgress = null
        }
    }

    fun jumpLogin(it: BaseResp) {
        when {
            "re_login" == it.code || "no_login" == it.code -> {
                // requireContext throws if the fragment is detached, so jumpLogin should only run
                // while attached.
                ToastUtils.show(requireContext(), it.msg)
                CommonInfo.saveUserInfo(null)
                val intent = Intent(requireContext(), LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            "error" == it.status -> {
                ToastUtils.show(requireContext(), "网络异常，请稍后重试")
            }
            else -> {
                ToastUtils.show(requireContext(), it.msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed when the fragment is destroyed, after super.onDestroy.
        dismissDialog()
    }

}

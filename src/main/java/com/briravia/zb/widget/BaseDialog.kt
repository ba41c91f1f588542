/*
 * Base for dialog fragments. It sets a frameless style, lets a touch outside cancel the dialog,
 * sets the window width on each resume, and adds the dialog through a transaction that tolerates
 * state loss. It also owns an optional loading spinner hosted in its child fragment manager. It
 * turns error responses into toasts or a return to login.
 */
package com.briravia.zb.widget

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.briravia.zb.R
import com.briravia.zb.bean.BaseResp
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.util.ScreenUtils
import com.briravia.zb.util.ToastUtils

open class BaseDialog : AppCompatDialogFragment() {
    /**
     * Created lazily by showDialog and set back to null by dismissDialog, so each show after a
     * dismiss builds a new CustomLoading.
     */
    private var customProgress: CustomLoading? = null

    fun showDialog() {
        if (customProgress == null) {
            customProgress = CustomLoading()
            customProgress!!.setCancelable(false)
        }
        // Stops repeated showDialog calls from adding the same spinner fragment twice.
        if (!customProgress!!.isAdded) {
            customProgress!!.show(childFragmentManager, null)
        }
    }

    fun dismissDialog() {
        if (customProgress != null) {
            customProgress!!.dismissAllowingStateLoss()
            customProgress = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog)
    }

    /**
     * A code of re_login or no_login clears the saved user and opens LoginActivity in a new task.
     * Otherwise, a response with status error gets a fixed network message, and any other response
     * shows its own msg.
     */
    fun jumpLogin(it: BaseResp) {
        if (it.code == "re_login" || it.code == "no_login") {
            ToastUtils.show(requireContext(), it.msg)
            //去登录
            CommonInfo.saveUserInfo(null)
            val intent =
                Intent(requireContext(), LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

        } else {
            if (it.status == "error") {
                ToastUtils.show(requireContext(), "网络异常，请稍后重试")
            }else{
                ToastUtils.show(requireContext(),it.msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        // The width is nine tenths of the screen width using integer arithmetic, so 1080 gives
        // 972; the height wraps the content.
        window!!.setLayout(ScreenUtils.getWidth(context) * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show((null as FragmentManager?)!!, tag)
        } catch (e: Exception) {
        }
        // Added through a transaction that tolerates state loss
        val transaction: FragmentTransaction = manager.beginTransaction()
        // The tag given to show is attached to this fragment in the manager it is added to.
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any loading spinner still showing so it does not outlive this dialog.
        dismissDialog()

    }


}

/*
 * Centered upgrade prompt on the shared alert layout. Its constructor supplies the title, the
 * message, whether cancel is shown, a url and a callback. Confirm dismisses and then passes url to
 * the callback inside ExceptionUtils.ignoreExceptionExecute. onCreateDialog makes the dialog
 * non-cancelable, so the back key and outside touches don't close it. When showCancel is false the
 * cancel button is hidden, leaving confirm as the only way to close the dialog.
 */
package com.briravia.zb.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogAlertBinding
import com.briravia.zb.util.ExceptionUtils

/**
 * 描述：检查更新弹窗,不可取消
 **/
class UpgradeDialog() : BaseDialog() {

    interface ConfirmClickListener {
        fun confirmClick(url: String)
    }

    private var _binding: DialogAlertBinding? = null
    private val binding get() = _binding!!
    private var title: String? = null
    private var msg: String? = null
    /**
     * Defaults to false, so the no-argument constructor hides the cancel button.
     */
    private var showCancel: Boolean = false
    private var url: String? = null
    private var confirmClickListener: ConfirmClickListener? = null

    constructor(title: String, msg: String, showCancel: Boolean, url: String, confirmClickListener: ConfirmClickListener) : this() {
        this.title = title
        this.msg = msg
        this.showCancel = showCancel
        this.url = url
        this.confirmClickListener = confirmClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.text = title
        binding.msgTv.text = msg
        val dialog = this
        binding.confirmTv.setOnClickListener {
            dialog.dismissAllowingStateLoss()
            ExceptionUtils.ignoreExceptionExecute {
                // The callback runs after dismissal, inside the ExceptionUtils wrapper, so the
                // dialog is already closing whatever the callback does.
                confirmClickListener?.confirmClick(url!!)
            }
        }
        binding.cancelTv.apply {
            // GONE removes the button from layout entirely, while INVISIBLE would keep its space.
            visibility = if (showCancel) View.VISIBLE else View.GONE
            setOnClickListener {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 不可取消
        setCancelable(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the caller's listener when the fragment leaves its host.
        confirmClickListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}

package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogToastBinding

/**
 * A notice with a title, a message and one button that closes it.
 */
class ToastDialog : BaseDialog() {

    companion object {
        @JvmStatic
        fun newInstance(title: String, msg: String): ToastDialog {
            val dialog = ToastDialog()
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("msg", msg)
            }
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogToastBinding.inflate(inflater, container, false)
        binding.titleTv.text = arguments?.getString("title")
        binding.msgTv.text = arguments?.getString("msg")
        binding.cancelTv.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }
}

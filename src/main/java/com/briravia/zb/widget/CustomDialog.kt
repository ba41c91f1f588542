/*
 * Shows a centered confirm/cancel alert whose title and message are read back from the arguments
 * Bundle that newInstance fills. Confirming dismisses the dialog and then calls setLogout on the
 * WdViewModel it shares with its parent fragment. Cancelling only dismisses.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.briravia.zb.databinding.DialogAlertBinding
import com.briravia.zb.ui.wd.WdViewModel

/**
 * 描述：通用提示弹窗
 **/
class CustomDialog : BaseDialog() {
    private var _binding: DialogAlertBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    /**
     * Builds a new dialog instead of configuring this one, storing title and msg under the keys
     * "title" and "msg" that onViewCreated reads. Arguments are kept when the FragmentManager
     * recreates the fragment.
     */
    fun newInstance(title: String?, msg: String?): CustomDialog {
        val dialog = CustomDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("msg", msg)
        dialog.arguments = bundle
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = this
        // 与父 Fragment 共享 WdViewModel
        val wdViewModel: WdViewModel by viewModels({ dialog.requireParentFragment() })
        binding.run {
            titleTv.text = arguments?.getString("title")
            msgTv.text = arguments?.getString("msg")
            confirmTv.setOnClickListener {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss raises
                // after the host's state has been saved.
                dialog.dismissAllowingStateLoss()
                wdViewModel.setLogout()
            }
            cancelTv.setOnClickListener {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Gravity is set in onStart because the dialog's window exists by then.
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}

package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogBindKsxhctBinding

/**
 * Binds the Kuaishou shop back-end: its login page in the dialog's web view; once the page leaves
 * the login, the site's cookie goes to the caller.
 */
class BindKSXHCDialog : BaseDialog() {
    private var _binding: DialogBindKsxhctBinding? = null
    private var callback: ((info: String?) -> Unit)? = null

    fun newInstance(callback: (info: String?) -> Unit): BindKSXHCDialog {
        this.callback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBindKsxhctBinding.inflate(inflater, container, false)
        BindKSTGDialog.openLogin(_binding!!.bindKsXhc, "https://s.kwaixiaodian.com") {
            callback?.invoke(it)
            dismissAllowingStateLoss()
        }
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

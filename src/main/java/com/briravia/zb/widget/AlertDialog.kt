/*
 * Shows a centered dialog with a title, a message and confirm/cancel buttons. The secondary
 * constructor stores the texts and an optional confirm callback. onCreateView inflates the
 * binding, and onViewCreated fills both texts and wires the buttons. The binding is cleared in
 * onDestroy and the callback in onDetach.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briravia.zb.databinding.DialogAlertBinding

class AlertDialog() : BaseDialog() {

    private var _binding: DialogAlertBinding? = null

    /**
     * Throws if read before onCreateView sets _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private var title: String? = null
    private var msg: String? = null
    private var confirmClickListener: ConfirmClickListener? = null

    /**
     * With the no-argument constructor, title, msg and listener stay null, so the texts show empty
     * and confirm only dismisses.
     */
    constructor(title: String, msg: String, confirmClickListener: ConfirmClickListener) : this() {
        this.title = title
        this.msg = msg
        this.confirmClickListener = confirmClickListener
    }

    fun interface ConfirmClickListener {
        fun confirmClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAlertBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.text = title
        binding.msgTv.text = msg
        // Dismisses first and then invokes the callback. dismissAllowingStateLoss lets the
        // dismissal go ahead even after the host's state is saved.
        binding.confirmTv.setOnClickListener {
            this@AlertDialog.dismissAllowingStateLoss()
            confirmClickListener?.confirmClick()
        }
        binding.cancelTv.setOnClickListener {
            this@AlertDialog.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog's window exists by then.
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        confirmClickListener = null
    }
}

/*
 * Centered alert on the shared alert layout that takes its title, a SpannableString message and a
 * confirm callback through its constructor. These are held in fields, not arguments. Assigning the
 * SpannableString to msgTv keeps whatever spans the caller attached. Confirm dismisses and then
 * calls the listener; cancel only dismisses.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogAlertBinding

/**
 * 描述：通用提示弹窗
 **/
class SpanAlertDialog() : BaseDialog() {

    interface ConfirmClickListener {
        fun confirmClick()
    }

    private var _binding: DialogAlertBinding? = null
    private val binding get() = _binding!!
    private var title: String? = null
    private var msg: SpannableString? = null
    /**
     * Cleared in onDetach, so a confirm arriving after detach calls nothing.
     */
    private var confirmClickListener: ConfirmClickListener? = null

    /**
     * The only way to supply content; with the no-argument constructor, title and msg stay null
     * and both text views show empty.
     */
    constructor(title: String, msg: SpannableString, confirmClickListener: ConfirmClickListener) : this() {
        this.title = title
        this.msg = msg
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
            confirmClickListener?.confirmClick()
        }
        binding.cancelTv.setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onDetach() {
        super.onDetach()
        confirmClickListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }


}

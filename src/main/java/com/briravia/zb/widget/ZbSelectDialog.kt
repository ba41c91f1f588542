/*
 * Shows a bottom-anchored dialog with a settable title, a text field, and confirm, cancel and
 * paste actions. Confirm rejects blank input with a toast; otherwise it passes the raw text to the
 * listener and dismisses. Paste fills the field with the first clipboard item's text. The listener
 * is given only through the secondary constructor and is cleared on detach. The binding lives from
 * onCreateView to onDestroy.
 */
package com.briravia.zb.widget

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogZbSelectBinding
import com.briravia.zb.util.ToastUtils

class ZbSelectDialog(): BaseDialog() {
    private var _binding:DialogZbSelectBinding?=null
    private val binding
        get() = _binding!!
    private var listener: ConfirmClickListener?=null
    private var clipboardManager: ClipboardManager?=null
    private var title="选择直播间"
    /**
     * Only read in onViewCreated, so it must be set before the view is created to take effect.
     */
    fun setTitle(title:String){
        this.title=title
    }

    /**
     * A dialog built with the no-argument constructor has no listener, so confirm just dismisses.
     */
    constructor(listener: ConfirmClickListener):this(){
        this.listener=listener
    }
    fun interface ConfirmClickListener{
        fun confirm(zbLink:String)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding= DialogZbSelectBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.setText(title)
        val msgEt=binding.msgEt
        binding.confirmTv.setOnClickListener {
            val msg=msgEt.text.toString()
            // isBlank also rejects input that is only whitespace, but accepted text is passed on
            // untrimmed.
            if(msg.isBlank()){
                ToastUtils.show(requireContext(),"请输入直播间地址")
                return@setOnClickListener
            }
            listener?.confirm(msg)
            // Allowing state loss avoids an exception if the click lands after the host saved its
            // state.
            this.dismissAllowingStateLoss()
        }
        binding.cancelTv.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
        binding.pasteTv.setOnClickListener {
            // The clipboard service is looked up on the first paste and reused on later ones.
            if(clipboardManager==null) clipboardManager=requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if(clipboardManager!!.hasPrimaryClip()){
                val clip=clipboardManager?.primaryClip
                // Only the first clip item is used, even when there are several.
                if(clip!=null&&clip.itemCount>0){
                    val clipboard=clip.getItemAt(0).text
                    msgEt.setText(clipboard)
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, any later confirm no longer reaches the caller.
        listener=null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding=null
    }
}

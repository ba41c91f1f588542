/*
 * Collects a nickname in a small dialog and hands it to the AddNickListener given to the
 * constructor. Confirm rejects blank text with a toast; otherwise it passes the text to the
 * listener and dismisses. Cancel only dismisses. The listener is cleared in onDetach and the
 * binding in onDestroy, so binding works only between onCreateView and onDestroy.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogNicknameBinding
import com.briravia.zb.util.ToastUtils

class AddTagDialog : BaseDialog {


    private var _binding: DialogNicknameBinding? = null
    /**
     * Non-null access to _binding; throws if read before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    private var addNickListener: AddNickListener? = null

    /**
     * A dialog built this way has no listener, so confirm only dismisses it.
     */
    constructor()
    constructor(addNickListener: AddNickListener) : this() {
        this.addNickListener = addNickListener
    }

    interface AddNickListener {
        fun addNickName(nickName:String)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = DialogNicknameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val msgEt = binding.msgEt
        binding.confirmTv.setOnClickListener {
            val msg = msgEt.text.toString()
            // Whitespace-only text is rejected, but accepted text is passed on untrimmed.
            if(msg.isBlank()){
                ToastUtils.show(requireContext(),"昵称不能为空噢~")
                return@setOnClickListener
            }
            addNickListener?.addNickName(msg)
            dismissAllowingStateLoss()
        }

        binding.cancelTv.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun onDetach() {
        super.onDetach()
        addNickListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }


}

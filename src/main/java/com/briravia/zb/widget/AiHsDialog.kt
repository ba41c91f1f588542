/*
 * Bottom dialog for writing or editing one chat script entry, with a counter showing its length
 * against 200. An optional ZbAiModleChatResp under the "item" argument fills the text field.
 * Confirm rejects blank text. Otherwise, with an item, it writes the text into that same object
 * and calls edit; without one, it builds a new object and calls add. It then dismisses. The
 * listener from setListener is optional; without it, confirm only dismisses.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.briravia.zb.bean.ZbAiModleChatResp
import com.briravia.zb.databinding.DialogAiHsBinding
import com.briravia.zb.util.ToastUtils

class AiHsDialog : BaseDialog() {

    private var _binding: DialogAiHsBinding? = null
    private var saveListener: SaveListener? = null
    private val binding get() = _binding!!
    /**
     * Set from arguments in onViewCreated; null means confirm creates a new entry instead of
     * editing.
     */
    private var zbAiModleChatResp: ZbAiModleChatResp? = null

    interface SaveListener {
        fun add(zbAiModleChatResp: ZbAiModleChatResp)
        fun edit(zbAiModleChatResp: ZbAiModleChatResp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = DialogAiHsBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setListener(listener: SaveListener) {
        this.saveListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            zbAiModleChatResp = it.getSerializable("item") as ZbAiModleChatResp
        }

        val msgEt = binding.msgEt
        val input = zbAiModleChatResp?.chatContent?:""
        msgEt.setText(input)
        val countTv = binding.countTv
        // Starts the counter from the prefilled text; for example, existing content "hello" shows
        // "5/200".
        countTv.text = input.length.toString()+"/200"

        msgEt.doAfterTextChanged {
            // Refreshes the counter after every change to the text.
            countTv.text = it?.length.toString()+"/200"
        }

        binding.confirmTv.setOnClickListener {
            val msg = msgEt.text.toString()
            if(msg.isBlank()){
                ToastUtils.show(requireContext(),"话术内容不能为空")
                return@setOnClickListener
            }
            // Edit mutates the passed-in item, so the caller's object already holds the new text
            // when edit is called.
            zbAiModleChatResp?.let {
                it.chatContent = msg
                saveListener?.edit(zbAiModleChatResp!!)
            }?:run{
                val tmp = ZbAiModleChatResp()
                tmp.chatContent = msg
                saveListener?.add(tmp)
            }

            dismissAllowingStateLoss()
        }

        binding.cancelTv.setOnClickListener {
                dismissAllowingStateLoss()
        }

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}

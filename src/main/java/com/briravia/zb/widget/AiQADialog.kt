/*
 * Bottom dialog for entering a question and its answer, with live counters against 30 and 50
 * characters. An optional ZbAiModleQuestResp under the "item" argument prefills both fields.
 * Confirm requires both fields to be non-blank. It then either edits that item in place or sends a
 * new item through add, and dismisses. Cancel only dismisses. The listener comes from setListener
 * and may be absent, in which case confirm just closes the dialog.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.briravia.zb.bean.ZbAiModleQuestResp
import com.briravia.zb.databinding.DialogAiAnswerEditBinding
import com.briravia.zb.util.ToastUtils

class AiQADialog : BaseDialog() {

    private var _binding: DialogAiAnswerEditBinding? = null
    private var saveListener: SaveListener? = null
    private val binding get() = _binding!!
    /**
     * Null when no "item" argument was given, which makes confirm create a new entry.
     */
    private var zbAiModleQuestResp: ZbAiModleQuestResp? = null

    interface SaveListener {
        fun add(zbAiModleQuestResp: ZbAiModleQuestResp)
        fun edit(zbAiModleQuestResp: ZbAiModleQuestResp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = DialogAiAnswerEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setListener(listener: SaveListener) {
        this.saveListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            zbAiModleQuestResp = it.getSerializable("item") as ZbAiModleQuestResp
        }

        val msgEt = binding.msgEt
        val answerEt = binding.answerEt
        val quest = zbAiModleQuestResp?.quest?:""
        val answer = zbAiModleQuestResp?.answer?:""
        msgEt.setText(quest)
        answerEt.setText(answer)

        val questCountTv = binding.questCountTv
        val answerCountTv = binding.answerCountTv
        questCountTv.text = quest.length.toString()+"/30"
        // For example, a question "abc" with an empty answer shows "3/30" and "0/50".
        answerCountTv.text = answer.length.toString()+"/50"

        msgEt.doAfterTextChanged {
            questCountTv.text = it?.length.toString()+"/30"
        }

        answerEt.doAfterTextChanged {
            answerCountTv.text = it?.length.toString()+"/50"
        }

        binding.confirmTv.setOnClickListener {
            // The question is checked first, so if both fields are blank, only the question toast
            // appears.
            val msg = msgEt.text.toString()
            if(msg.isBlank()){
                ToastUtils.show(requireContext(),"问题不能为空")
                return@setOnClickListener
            }
            val input = answerEt.text.toString()
            if(input.isBlank()){
                ToastUtils.show(requireContext(),"回答不能为空")
                return@setOnClickListener
            }
            zbAiModleQuestResp?.let {
                // An item with status 100 is left untouched: a new object carrying the edited text
                // goes to add instead. Any other status, including null, edits the item in place
                // and calls edit.
                if(it.status != null && it.status == 100){
                    val tmp = ZbAiModleQuestResp()
                    tmp.quest = msg
                    tmp.answer = input
                    saveListener?.add(tmp)
                    dismissAllowingStateLoss()
                }else{
                    it.quest = msg
                    it.answer = input
                    saveListener?.edit(it)
                    dismissAllowingStateLoss()
                }
            }?:run{
                val tmp = ZbAiModleQuestResp()
                tmp.quest = msg
                tmp.answer = input
                saveListener?.add(tmp)
                dismissAllowingStateLoss()
            }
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

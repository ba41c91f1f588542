/*
 * A bottom-aligned dialog for one event's text, used both to create and to edit a ModelEvent. If
 * the arguments carry a ModelEvent under "item", its text fills the field, and confirm changes
 * that object and calls SaveListener.edit. Otherwise confirm builds a new ModelEvent and calls
 * add. The count label shows the raw text length against 50.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briravia.zb.bean.ModelEvent
import com.briravia.zb.databinding.DialogChangkongBinding
import com.briravia.zb.util.ToastUtils

class ChangKongDialog : BaseDialog() {

    private var _binding: DialogChangkongBinding? = null
    private val binding get() = _binding!!

    /**
     * Non-null means edit mode. It is the same object taken from the arguments and is changed in
     * place on confirm.
     */
    private var modelEvent: ModelEvent? = null
    private var saveListener: SaveListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogChangkongBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setListener(listener: SaveListener) {
        saveListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            modelEvent = it.getSerializable("item") as ModelEvent
        }
        val msgEt = binding.msgEt
        val defaultContent = modelEvent?.eventContext ?: ""
        msgEt.setText(defaultContent)
        val countTv = binding.countTv
        // Seeds the count before any typing, so an event text of "abc" shows 3/50.
        countTv.text = "${defaultContent.length}/50"

        msgEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the untrimmed length, spaces included.
                countTv.text = "${s?.length}/50"
            }

        })
        binding.confirmTv.setOnClickListener {
            val content = msgEt.text.toString()
            // Whitespace-only text is refused with a toast and the dialog stays open. Accepted
            // text is stored untrimmed.
            if (content.isBlank()) {
                ToastUtils.show(requireContext(), "事件内容不能为空")
                return@setOnClickListener
            }
            if (modelEvent == null) {
                saveListener?.add(ModelEvent().apply {
                    eventContext = content
                })
            } else {
                modelEvent!!.eventContext = content
                saveListener?.edit(modelEvent!!)
            }
            dismissAllowingStateLoss()
        }

        binding.cancelTv.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, to pin the window to the bottom of the
        // screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * add receives a fresh ModelEvent holding only the text. edit receives the argument object
     * with its text replaced.
     */
    interface SaveListener {
        fun add(modelEvent: ModelEvent)
        fun edit(modelEvent: ModelEvent)
    }
}

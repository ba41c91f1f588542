/*
 * A dialog that takes a text to try, shows a running count against 50, and passes the text to a
 * ConfirmClickListener on confirm. The binding made in onCreateView is read by every click and
 * text handler, so they must only run while it is set. Without a listener, confirm just closes the
 * dialog.
 */
package com.briravia.zb.widget

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.briravia.zb.databinding.DialogAudioTryBinding
import com.briravia.zb.util.ToastUtils

class AudioTryDialog : BaseDialog() {

    private var _binding: DialogAudioTryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!
    private var listener: ConfirmClickListener? = null
    private var clipboardManager: ClipboardManager? = null


    fun setListener(confirmClickListener: ConfirmClickListener) {
        this.listener = confirmClickListener
    }

    interface ConfirmClickListener {
        fun tryClick(content:String)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogAudioTryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val msgEt = binding.msgEt
        val countTv = binding.countTv
        msgEt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Counts the trimmed text, so "  hi  " shows 2/50. The 50 is only displayed; this
            // watcher does not limit input.
            override fun afterTextChanged(s: Editable?) {
                val integer = s?.trim()?.length
                countTv.text = "$integer/50"
            }

        })
        binding.confirmTv.setOnClickListener {
            // The untrimmed text is passed on. Only empty or all-whitespace text is refused with a
            // toast, and then the dialog stays open.
            val content = msgEt.text.toString()
            if (content.isBlank()){
                ToastUtils.show(requireContext(),"试听内容不能为空")
                return@setOnClickListener
            }
            listener?.tryClick(content)
            dismissAllowingStateLoss()
        }

        binding.cancelTv.setOnClickListener{
            dismissAllowingStateLoss()
        }
        binding.pastTv.setOnClickListener{
            // The clipboard service is looked up on the first paste and reused after that.
            if (clipboardManager == null) {
                clipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            if (clipboardManager!!.hasPrimaryClip()){
                val primaryClip = clipboardManager?.primaryClip
                if (primaryClip != null && primaryClip.itemCount > 0){
                    val text = primaryClip.getItemAt(0).text
                    // Replaces the whole field rather than inserting, and the watcher above then
                    // updates the count.
                    msgEt.setText(text)
                }
            }

        }
    }




    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}

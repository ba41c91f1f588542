/*
 * Collects feedback text and submits it through a FeedbackViewModel that belongs to this dialog
 * alone. Confirm rejects blank input with a toast; otherwise it calls showDialog and feedback. The
 * resp observer then calls dismissDialog, shows a toast when status is "success" or hands the
 * response to jumpLogin, and closes the dialog.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.databinding.DialogFeedbackBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.FeedbackViewModel

/**
 * 描述：反馈弹窗
 **/
class FeedbackDialog : BaseDialog() {
    private var _binding: DialogFeedbackBinding? = null
    private val binding get() = _binding!!

    private lateinit var feedbackViewModel: FeedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it is set before onViewCreated registers the observer and before
        // onDestroy releases it.
        feedbackViewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = this
        // Tied to viewLifecycleOwner so the observer is removed with the view. Null responses are
        // skipped by the let.
        feedbackViewModel.resp.observe(viewLifecycleOwner) {
            it?.let {
                dismissDialog()
                // The literal goes first, so a null status compares as not equal and falls through
                // to jumpLogin.
                if ("success" == it.status) {
                    ToastUtils.show(requireContext(), "反馈提交成功~")
                } else {
                    jumpLogin(it)
                }
                dismissAllowingStateLoss()
            }
        }
        binding.apply {
            confirmTv.setOnClickListener {
                // isBlank also rejects whitespace-only input such as "   ".
                if (msgEt.text.isBlank()) {
                    ToastUtils.show(requireContext(), "反馈内容不能为空噢~")
                } else {
                    dialog.showDialog()
                    feedbackViewModel.feedback(msgEt.text.toString())
                }
            }
            cancelTv.setOnClickListener {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        feedbackViewModel.release()
    }
}

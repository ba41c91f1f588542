package com.briravia.zb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.databinding.FragmentAnswerGuideBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.ChangKongAnswerViewModel

/**
 * The model's Q&A guide: one text that the backend uses when it answers questions. It is shown
 * read-only until "edit" is tapped, and "save" sends it.
 */
class ChangkongAnswerFragment : BaseFragment() {
    private var _binding: FragmentAnswerGuideBinding? = null
    private val binding get() = _binding!!
    private lateinit var answerViewModel: ChangKongAnswerViewModel
    private var modelId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        answerViewModel = ViewModelProvider(this)[ChangKongAnswerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnswerGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modelId = arguments?.getLong("modelId")
        val contentEt = binding.contentEt
        contentEt.doAfterTextChanged { binding.wordCountTv.text = "${it?.length ?: 0}/$MAX_LENGTH" }
        setEditing(false)
        answerViewModel.modelRespInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    contentEt.setText(it.body?.summ ?: "")
                } else {
                    jumpLogin(it)
                }
            }
        }
        answerViewModel.editResp.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    setEditing(false)
                    ToastUtils.show(requireContext(), "保存成功")
                } else {
                    jumpLogin(it)
                }
            }
        }
        binding.editTv.setOnClickListener { setEditing(true) }
        binding.clearTv.setOnClickListener {
            setEditing(true)
            contentEt.setText("")
        }
        binding.saveTv.setOnClickListener {
            modelId?.let {
                showDialog()
                answerViewModel.edit(it, contentEt.text.toString().trim())
            }
        }
        modelId?.let {
            showDialog()
            answerViewModel.loadData(it)
        }
    }

    private fun setEditing(editing: Boolean) {
        binding.contentEt.isEnabled = editing
        binding.editTv.visibility = if (editing) View.GONE else View.VISIBLE
        binding.saveTv.visibility = if (editing) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        answerViewModel.release()
    }

    companion object {
        /** Also the content field's maxLength in fragment_answer_guide. */
        const val MAX_LENGTH = 1000
    }
}

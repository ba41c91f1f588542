/*
 * Takes a code the user types or pastes, submits it through AudioConvertCodeViewModel and closes
 * once a response arrives. The view model is created in onCreate, and its resp LiveData is
 * observed with the view's lifecycle. The confirm button triggers convert. When status is
 * "success", a toast and the SuccessListener follow; any other status passes the response to
 * jumpLogin. In both cases the dialog then dismisses itself.
 */
package com.briravia.zb.widget

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.briravia.zb.databinding.DialogAudioCodeBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.AudioConvertCodeViewModel

class AudioCodeDialog : BaseDialog() {

    interface SuccessListener {
        fun onSuccess()
    }

    private var _binding: DialogAudioCodeBinding? = null

    private val binding get() = _binding!!


    /**
     * Scoped to this dialog by ViewModelProvider(this) and assigned in onCreate, which runs before
     * onViewCreated observes it.
     */
    private lateinit var audioConvertCodeViewModel: AudioConvertCodeViewModel

    private var successListener: SuccessListener? = null

    fun setListener(listener: SuccessListener) {
        this.successListener = listener
    }

    private var clipboardManager: ClipboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioConvertCodeViewModel = ViewModelProvider(this).get(AudioConvertCodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAudioCodeBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null responses are ignored. A non-null one first calls dismissDialog, which pairs with
        // the showDialog from the confirm click, and always ends by closing this dialog.
        audioConvertCodeViewModel.resp.observe(viewLifecycleOwner) {
            it?.let {
                dismissDialog()
                if ("success" == it.status) {
                    ToastUtils.show(requireContext(), "兑换成功~")
                    successListener?.onSuccess()
                } else {
                    jumpLogin(it)
                }
                this@AudioCodeDialog.dismissAllowingStateLoss()
            }
        }
        val msgEt = binding.msgEt
        binding.confirmTv.setOnClickListener {
            val msg = msgEt.text.toString()
            // Empty or whitespace-only input is rejected before any request. Other text is sent
            // exactly as typed, without trimming.
            if (msg.isBlank()) {
                ToastUtils.show(requireContext(), "卡密不能为空噢~")
                return@setOnClickListener
            }
            showDialog()
            audioConvertCodeViewModel.convert(msg)
        }

        binding.cancelTv.setOnClickListener {
            this@AudioCodeDialog.dismissAllowingStateLoss()
        }


        // Fetches the clipboard service on the first tap and reuses it afterwards. Only the first
        // item of the primary clip is pasted, and it replaces the field's whole text.
        binding.pastTv.setOnClickListener {
            if (clipboardManager == null) {
                clipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            clipboardManager?.let {
                if (it.hasPrimaryClip()) {
                    val clipData = clipboardManager?.primaryClip
                    if (clipData != null && clipData.itemCount > 0) {
                        msgEt.setText(clipData.getItemAt(0).text)
                    }
                }
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Both the binding and the view model's resources are let go when the fragment is
        // destroyed.
        audioConvertCodeViewModel.release()
    }
}

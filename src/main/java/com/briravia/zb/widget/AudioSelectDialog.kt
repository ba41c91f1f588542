package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogAudioSourceBinding

/**
 * Where a voice sample comes from: a local audio file or a new recording. The choice goes to the
 * listener and the dialog closes.
 */
class AudioSelectDialog : BaseDialog() {

    interface ClickListener {
        fun localResource()
        fun record()
    }

    private var _binding: DialogAudioSourceBinding? = null
    private val binding get() = _binding!!
    private var listener: ClickListener? = null

    fun setListener(clickListener: ClickListener) {
        this.listener = clickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogAudioSourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.localTv.setOnClickListener {
            listener?.localResource()
            dismissAllowingStateLoss()
        }
        binding.recordTv.setOnClickListener {
            listener?.record()
            dismissAllowingStateLoss()
        }
        binding.cancelTv.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}

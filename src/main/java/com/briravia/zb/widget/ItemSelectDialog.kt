/*
 * Bottom-anchored chooser with image, video and cancel rows. Picking image or video calls the
 * matching FileSelect callback and then dismisses. The callback arrives only through the secondary
 * constructor. With the no-argument constructor fileSelect stays null, and the picks only dismiss.
 * onDetach drops the reference so the dialog stops holding the caller.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.databinding.DialogItemSelectBinding

/**
 * 描述：视频/图片选择弹窗
 **/
class ItemSelectDialog() : BaseDialog() {

    /**
     * Implemented by the caller to react to the user's pick.
     */
    interface FileSelect {
        fun imageSelect()
        fun videoSelect()
    }

    private var _binding: DialogItemSelectBinding? = null
    private val binding get() = _binding!!
    private var fileSelect: FileSelect? = null

    constructor(fileSelect: FileSelect) : this() {
        this.fileSelect = fileSelect
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogItemSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = this
        binding.run {
            imageTv.setOnClickListener {
                // The callback runs before dismissal, while the dialog is still attached.
                fileSelect?.imageSelect()
                dialog.dismissAllowingStateLoss()
            }
            videoTv.setOnClickListener {
                fileSelect?.videoSelect()
                dialog.dismissAllowingStateLoss()
            }
            cancelTv.setOnClickListener {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Anchors the window to the screen bottom, unlike the centered alerts.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        fileSelect = null
    }

}

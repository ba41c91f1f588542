/*
 * A dialog that edits the chatNum field of a ChangkongGoods passed under "item". It shows that
 * item's position, plus one, in the title and pre-fills the input with the current value. On
 * confirm, non-blank text is written back into the same object, which is passed to the listener's
 * edit before the dialog dismisses. setListener must be called before confirm, because the
 * listener is lateinit.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.bean.ChangkongGoods
import com.briravia.zb.databinding.ChangkongLinkBindBinding
import com.briravia.zb.util.ToastUtils

class ChangkongBdLinkDialog : BaseDialog() {

    /**
     * lateinit: reading it before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var saveListener: SaveListener
    private var _binding : ChangkongLinkBindBinding? = null
    private val binding get() = _binding!!
    fun setListener(listener : SaveListener){
        this@ChangkongBdLinkDialog.saveListener = listener
    }

    private var changkongGoods : ChangkongGoods? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ChangkongLinkBindBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null){
            changkongGoods = arguments!!.getSerializable("item") as ChangkongGoods
        }
        // Position is zero-based, so 0 is shown as "话术1商品配置".
        binding.titleTv.text = "话术${changkongGoods?.position?.inc()}商品配置"
        val msgEt = binding.msgEt
        msgEt.setText(changkongGoods?.chatNum)
        binding.confirmTv.setOnClickListener {
            val msg = msgEt.text.toString()
            if (msg.isBlank()){
                ToastUtils.show(requireContext(),"数字不能为空噢~")
            }else{
                // Changes the passed item in place, then hands that instance back; confirm needs
                // an item to be present.
                changkongGoods?.chatNum = msg
                saveListener.edit(changkongGoods!!)
                dismissAllowingStateLoss()
            }
        }
        binding.cancelTv.setOnClickListener { dismissAllowingStateLoss() }
    }

    interface SaveListener {
        fun edit(changkongGoods : ChangkongGoods)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}

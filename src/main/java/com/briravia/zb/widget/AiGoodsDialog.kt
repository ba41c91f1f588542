/*
 * Bottom-anchored dialog that lists products for CommonInfo.bindInfo and reports the user's
 * choice. When bindInfo is not blank, it attaches the adapter, observes DialogViewModel.resp,
 * calls showDialog and asks the view model for products. Each non-null list calls dismissDialog
 * and is handed to the adapter. Item taps reach the AddItemListener through itemClick, and the
 * custom-goods button dismisses and calls jumpAdd. setAddListener must run before either tap
 * because the listener is lateinit.
 */
package com.briravia.zb.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.BottomSheetDialogBinding
import com.briravia.zb.ui.adapter.GoodsItemAdapter
import com.briravia.zb.viewmodel.DialogViewModel
import quaviTo.DYUtils

class AiGoodsDialog : BaseDialog(), GoodsItemAdapter.ItemClickListener {


    private var _binding: BottomSheetDialogBinding? = null
    private lateinit var dialogViewModel: DialogViewModel
    private lateinit var addItemListener: AddItemListener
    private val binding get() = _binding!!
    /**
     * Lazy, so the adapter is created only when bindInfo is present; this dialog is its
     * ItemClickListener, which routes taps to itemClick.
     */
    private val goodsItemAdapter: GoodsItemAdapter by lazy {
        GoodsItemAdapter(requireContext(), arrayListOf(),null,this)
    }

    interface AddItemListener {
        fun jumpAdd()
        fun dyProduct(product: DYUtils.Product?)
    }

    fun setAddListener(listener: AddItemListener) {
        this.addItemListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this dialog, so the same view model lives until onDestroy, where release is
        // called on it.
        dialogViewModel = ViewModelProvider(this)[DialogViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bindInfo = CommonInfo.bindInfo
        if(!bindInfo.isNullOrBlank()) {

            binding.goodsRv.adapter = goodsItemAdapter
            // Tied to the view lifecycle so updates stop once the view is destroyed; null
            // emissions are ignored.
            dialogViewModel.resp.observe(viewLifecycleOwner) { list ->
                if(list!=null){
                    dismissDialog()
                    goodsItemAdapter.addItems(list)
                }
            }

            //加载商品
            showDialog()
            dialogViewModel.getProducts(bindInfo)
        }
        binding.customGoodTv.setOnClickListener {
            // The dialog is dismissed first, then jumpAdd runs.
            dismissAllowingStateLoss()
            addItemListener.jumpAdd()
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun itemClick(product: DYUtils.Product?) {
        addItemListener.dyProduct(product)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        dialogViewModel.release()
    }

}

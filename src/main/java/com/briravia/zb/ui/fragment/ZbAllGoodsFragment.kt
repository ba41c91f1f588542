package com.briravia.zb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.briravia.zb.databinding.FragmentZbAllGoodsBinding
import com.briravia.zb.ui.adapter.ZbAllGoodsAdapter
import quaviTo.DYUtils

/**
 * The live run's "全部商品" tab: the products of the live room.
 */
class ZbAllGoodsFragment : Fragment() {
    private var _binding: FragmentZbAllGoodsBinding? = null
    private val adapter = ZbAllGoodsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentZbAllGoodsBinding.inflate(inflater, container, false)
        _binding!!.recyclerView.adapter = adapter
        return _binding!!.root
    }

    fun setItems(items: List<DYUtils.Product?>) {
        adapter.addItems(items.filterNotNull())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

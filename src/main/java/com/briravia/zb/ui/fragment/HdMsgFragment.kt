package com.briravia.zb.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.briravia.zb.bean.RoomMsg
import com.briravia.zb.databinding.FragmentHdMsgBinding
import com.briravia.zb.ui.adapter.ZbHdAdapter

/**
 * The live run's "互动消息" tab: viewers' comments and the AI's answers, newest first. Messages
 * added before the page is shown are kept by the adapter.
 */
class HdMsgFragment : Fragment() {
    private var _binding: FragmentHdMsgBinding? = null
    private val adapter = ZbHdAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHdMsgBinding.inflate(inflater, container, false)
        _binding!!.recyclerView.adapter = adapter
        return _binding!!.root
    }

    fun addData(list: List<RoomMsg>) {
        adapter.addData(list)
        _binding?.recyclerView?.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

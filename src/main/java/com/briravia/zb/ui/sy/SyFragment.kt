/*
 * Home screen where each of five image taps launches a separate activity. Only the virtualIv tap
 * is gated: it reads the stored user count, which WdFragment writes after each count query. When
 * that count is not positive, it shows a toast instead of opening VideoSelectActivity.
 */
package com.briravia.zb.ui.sy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.FragmentSyBinding
import com.briravia.zb.ui.activity.AiWriteActivity
import com.briravia.zb.ui.activity.AudioModelActivity
import com.briravia.zb.ui.activity.CameraActivity
import com.briravia.zb.ui.activity.MxListActivity
import com.briravia.zb.ui.activity.VideoSelectActivity
import com.briravia.zb.util.ToastUtils

class SyFragment : BaseFragment() {

    private var _binding: FragmentSyBinding? = null

    // This property is only valid between onCreateView and
    // onDestroy.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned root itself.
        _binding = FragmentSyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are attached here because the view already exists and binding is non-null. Each
     * click builds an explicit Intent from requireContext().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.virtualIv.setOnClickListener {
            // A count of zero or below blocks this screen, including the 0 that WdFragment stores
            // when the server sends no value.
            if (CommonInfo.getUserCount() > 0) {
                startActivity(Intent(requireContext(), VideoSelectActivity::class.java))
            }else {
                ToastUtils.show(requireContext(), "请兑换卡密后再使用")
            }
        }
        binding.homeOneIv.setOnClickListener {
            startActivity(Intent(requireContext(), MxListActivity::class.java))
        }
        binding.smartReplyIv.setOnClickListener {
            startActivity(Intent(requireContext(), AiWriteActivity::class.java))
        }
        binding.obsIv.setOnClickListener {
            startActivity(Intent(requireContext(), CameraActivity::class.java))
        }
        binding.yuyinIv.setOnClickListener {
            startActivity(Intent(requireContext(), AudioModelActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}

/*
 * Shows a grid of platform entries, each opening ZbConfigActivity with a platform key, and manages
 * account bindings for Douyin (two modes, "zy" and "xhc"), WeChat and Kuaishou (TG and XHC).
 * WeChat and Kuaishou bindings are read from and written to CommonInfo directly, and the buttons
 * are relabelled by wechatBindInfo and ksBindInfo. Douyin goes through ZbViewModel: a click or a
 * refresh first sets the type field, then calls setBindInfo, and the resp observer uses type to
 * choose between opening a bind or unbind dialog and redrawing both Douyin rows. Every dialog
 * callback ends by calling one of the refresh methods, so the labels follow whatever was just
 * saved.
 */
package com.briravia.zb.ui.zb

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.R
import com.briravia.zb.bean.UserBindResp
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.FragmentZbBinding
import com.briravia.zb.ui.activity.ZbConfigActivity
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.widget.AlertDialog
import com.briravia.zb.widget.BindDYDialog
import com.briravia.zb.widget.BindKSTGDialog
import com.briravia.zb.widget.BindKSXHCDialog
import com.briravia.zb.widget.BindWeChatDialog

class ZbFragment : Fragment() {
    private lateinit var zbViewModel: ZbViewModel
    private var _binding: FragmentZbBinding? = null
    // What the next resp update is handled as: "zy", "xhc" or "show"
    @Volatile
    private var type: String? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same ZbViewModel instance serves every setBindInfo call
        // and the resp observer.
        zbViewModel = ViewModelProvider(this)[ZbViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentZbBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so updates arrive only while the view exists. The handling
        // depends on the type value at the moment a value is delivered, not on what was pressed.
        zbViewModel.resp.observe(viewLifecycleOwner) {
            // A null resp is ignored, and so is a type that matches none of the three branches.
            if (it != null) {
                if (type == "zy") {
                    // A non-blank header means a Douyin account is stored, so the press offers to
                    // unbind. Otherwise it opens the bind dialog. The check looks only at the
                    // header, so an "xhc" binding pressed from the "zy" row still leads to the
                    // unbind dialog.
                    if (!it.header.isNullOrBlank()) {
                        val dialog = AlertDialog("确定解除抖音绑定吗", "解除抖音绑定后将无法使用商品弹出框等功能？", object : AlertDialog.ConfirmClickListener {
                            override fun confirmClick() {
                                // There is one Douyin binding key shared by both modes. Saving an
                                // empty string makes getBindInfo blank, so dyBindInfo then resets
                                // both Douyin rows.
                                CommonInfo.saveBindInfo("")
                                dyBindInfo()
                            }

                        })
                        dialog.show(childFragmentManager, null)
                    } else {
                        // The callback stores the header and accountId as a serialized
                        // UserBindResp tagged "zy", then dyBindInfo reads it back and redraws with
                        // type "show".
                        val dialog = BindDYDialog().newInstance("zy") { header ,accountId ->
                            val bean = UserBindResp()
                            bean.header = header
                            bean.accountId = accountId
                            bean.type = "zy"
                            CommonInfo.saveBindInfo(CommonUtil.entity2String(bean))
                            dyBindInfo()
                        }

                        dialog.show(childFragmentManager, null)
                    }
                } else if (type == "xhc") {
                    if (!it.header.isNullOrBlank()) {
                        val dialog = AlertDialog("确定解除抖音绑定吗", "解除抖音绑定后将无法使用商品弹出框等功能？", object : AlertDialog.ConfirmClickListener {
                            override fun confirmClick() {
                                CommonInfo.saveBindInfo("")
                                dyBindInfo()
                            }

                        })
                        dialog.show(childFragmentManager, null)
                    } else {
                        // Same flow as the "zy" branch, except the saved bean is tagged "xhc", so
                        // the "show" redraw marks the second row as bound.
                        val dialog = BindDYDialog().newInstance("xhc") { header ,accountId ->
                            val bean = UserBindResp()
                            bean.header = header
                            bean.accountId = accountId
                            bean.type = "xhc"
                            CommonInfo.saveBindInfo(CommonUtil.entity2String(bean))
                            dyBindInfo()
                        }

                        dialog.show(childFragmentManager, null)
                    }
                } else if (type == "show") {
                    // Only "zy" selects the first row. Any other stored type, including null,
                    // falls to the else branch. For example, a saved bean with type "xhc" hides
                    // start01Tv and shows start02Tv with the "解绑" label.
                    if (it.type == "zy"){
                        binding.start01Tv.visibility = View.VISIBLE
                        binding.start01Ub.text = "解绑"
                        binding.start01Ub.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color._CDDC39
                            )
                        )

                        binding.start02Tv.visibility = View.GONE
                        binding.start02Ub.text = "去绑定"
                        binding.start02Ub.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color._1EB600
                            )
                        )
                    } else {
                        binding.start01Tv.visibility = View.GONE
                        binding.start01Ub.text = "去绑定"
                        binding.start01Ub.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color._1EB600
                            )
                        )

                        binding.start02Tv.visibility = View.VISIBLE
                        binding.start02Ub.text = "解绑"
                        binding.start02Ub.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color._CDDC39
                            )
                        )
                    }
                }
            }
        }
        // Runs after the observer is registered, so a stored binding arriving as resp with type
        // "show" redraws the rows on first display.
        dyBindInfo()
        binding.run {
            // Each entry passes its own key as the "platform" extra. "douyin-zy" and "douyin-xhc"
            // belong to start01Tv and start02Tv, which are visible only when that Douyin mode is
            // bound.
            startTv.setOnClickListener {
                jumpZbTaskActivity("douyin")
            }
            start01Tv.setOnClickListener {
                jumpZbTaskActivity("douyin-zy")
            }
            start02Tv.setOnClickListener {
                jumpZbTaskActivity("douyin-xhc")
            }
            start1Tv.setOnClickListener {
                jumpZbTaskActivity("kuaishou")
            }
            start10Tv.setOnClickListener {
                jumpZbTaskActivity("kuaishou-tg")
            }
            start11Tv.setOnClickListener {
                jumpZbTaskActivity("kuaishou-xhc")
            }
            start2Tv.setOnClickListener {
               jumpZbTaskActivity("wechat")
            }
            start3Tv.setOnClickListener {
                jumpZbTaskActivity("meituan")
            }
            start4Tv.setOnClickListener {
                jumpZbTaskActivity("xhs")
            }
            startTiktokTv.setOnClickListener {
                // These two entries open no activity and only show a centred toast.
                ToastUtils.showInCenter(requireContext(), "请联系相关负责人获取对应版本")
            }
            startZhifubaoTv.setOnClickListener {
                ToastUtils.showInCenter(requireContext(), "即将开放")
            }

            start5Tv.setOnClickListener {
                jumpZbTaskActivity("pinduoduo")
            }
            start5sjTv.setOnClickListener {
                jumpZbTaskActivity("pinduoduo-sj")
            }
            start6Tv.setOnClickListener {
                jumpZbTaskActivity("taobao")
            }
            start01Ub.setOnClickListener {
                val bindInfo = CommonInfo.getBindInfo()
                if (!bindInfo.isNullOrBlank()) {
                    // Must be assigned before setBindInfo so the result is handled as a "zy"
                    // press.
                    type = "zy"
                    zbViewModel.setBindInfo(bindInfo)
                } else {
                    type = "zy"
                    val bean = UserBindResp()
                    bean.type = "zy"
                    zbViewModel.setBindInfo(bean)
                }
            }

            // Mirrors start01Ub but sets type "xhc", so a new binding made from here is saved
            // tagged "xhc".
            start02Ub.setOnClickListener {
                val bindInfo = CommonInfo.getBindInfo()
                if (!bindInfo.isNullOrBlank()) {
                    type = "xhc"
                    zbViewModel.setBindInfo(bindInfo)
                } else {
                    type = "xhc"
                    val bean = UserBindResp()
                    bean.type = "xhc"
                    zbViewModel.setBindInfo(bean)
                }
            }
            // WeChat binding bypasses the ViewModel. Unbinding clears the stored value. The bind
            // dialog callback only refreshes the label and does not save anything here.
            start2Ub.setOnClickListener {
                val bindWechatInfo = CommonInfo.getBindWechatInfo()
                if (!bindWechatInfo.isNullOrBlank()) {
                    val dialog = AlertDialog("确定解除微信绑定吗", "解除微信绑定后将无法使用短视频直播间！", object : AlertDialog.ConfirmClickListener {
                        override fun confirmClick() {
                            CommonInfo.saveBindWechatInfo("")
                            wechatBindInfo()
                        }

                    })
                    dialog.show(childFragmentManager, null)
                } else {
                    val dialog = BindWeChatDialog().newInstance { info ->
                        wechatBindInfo()
                    }
                    dialog.show(childFragmentManager, null)
                }
            }
            // The TG and XHC Kuaishou bindings exclude each other. If either is stored, this
            // button only offers to unbind that one, and the TG bind dialog opens only when both
            // are blank.
            start10Ub.setOnClickListener {
                val bindKSTGInfo = CommonInfo.getBindKSTGInfo()
                if (!bindKSTGInfo.isNullOrBlank()) {
                    val dialog = AlertDialog("确定解除快手团购绑定吗", "解除快手团购绑定后将无法使用快手团购直播间！", object : AlertDialog.ConfirmClickListener {
                        override fun confirmClick() {
                            CommonInfo.saveBindKSTGInfo("")
                            ksBindInfo()
                        }

                    })
                    dialog.show(childFragmentManager, null)
                } else {
                    val bindKSXHCInfo = CommonInfo.getBindKSXHCInfo()
                    if (!bindKSXHCInfo.isNullOrBlank()) {
                        val dialog = AlertDialog("确定解除快手电商绑定吗", "解除快手电商绑定后将无法使用快手电商直播间！", object : AlertDialog.ConfirmClickListener {
                            override fun confirmClick() {
                                CommonInfo.saveBindKSXHCInfo("")
                                ksBindInfo()
                            }

                        })
                        dialog.show(childFragmentManager, null)
                    } else {
                        val dialog = BindKSTGDialog().newInstance { info ->
                            CommonInfo.saveBindKSTGInfo(info!!)
                            ksBindInfo()
                        }
                        dialog.show(childFragmentManager, null)
                    }
                }

            }
            // The reverse order of start10Ub: XHC is checked first, then TG, and the XHC bind
            // dialog opens only when both are blank.
            start11Ub.setOnClickListener {
                val bindKSXHCInfo = CommonInfo.getBindKSXHCInfo()
                if (!bindKSXHCInfo.isNullOrBlank()) {
                    val dialog = AlertDialog("确定解除快手电商绑定吗", "解除快手电商绑定后将无法使用快手电商直播间！", object : AlertDialog.ConfirmClickListener {
                        override fun confirmClick() {
                            CommonInfo.saveBindKSXHCInfo("")
                            ksBindInfo()
                        }

                    })
                    dialog.show(childFragmentManager, null)
                } else {
                    val bindKSTGInfo = CommonInfo.getBindKSTGInfo()
                    if (!bindKSTGInfo.isNullOrBlank()) {
                        val dialog = AlertDialog("确定解除快手团购绑定吗", "解除快手团购绑定后将无法使用快手团购直播间！", object : AlertDialog.ConfirmClickListener {
                            override fun confirmClick() {
                                CommonInfo.saveBindKSTGInfo("")
                                ksBindInfo()
                            }

                        })
                        dialog.show(childFragmentManager, null)
                    } else {
                        val dialog = BindKSXHCDialog().newInstance { info ->
                            CommonInfo.saveBindKSXHCInfo(info!!)
                            ksBindInfo()
                        }
                        dialog.show(childFragmentManager, null)
                    }
                }
            }
        }

        // Initial labels for Kuaishou and WeChat. These read CommonInfo synchronously, unlike
        // dyBindInfo.
        ksBindInfo()
        wechatBindInfo()
    }

    /**
     * Starts ZbConfigActivity with the given key under the "platform" extra.
     */
    private fun jumpZbTaskActivity(platform:String){
        val intent = Intent(requireContext(), ZbConfigActivity::class.java)
        intent.putExtra("platform", platform)
        startActivity(intent)
    }

    /**
     * XHC takes precedence. When it is stored, only the start11 row is set to bound and the
     * start10 row is left as it was. Otherwise the start10 row follows the TG value and the
     * start11 row is reset to unbound.
     */
    private fun ksBindInfo(){
        val bindKSXHCInfo = CommonInfo.getBindKSXHCInfo()
        if (!bindKSXHCInfo.isNullOrBlank()){
            binding.run {
                start11Tv.visibility = View.VISIBLE
                start11Ub.text = "解绑"
            }
        } else {
            val bindKSTGInfo = CommonInfo.getBindKSTGInfo()
            if (!bindKSTGInfo.isNullOrBlank()){
                binding.run {
                    start10Tv.visibility = View.VISIBLE
                    start10Ub.text = "解绑"
                }
            } else {
                binding.run {
                    start10Tv.visibility = View.GONE
                    start10Ub.text = "去绑定"
                }
            }
            binding.run {
                start11Tv.visibility = View.GONE
                start11Ub.text = "去绑定"
            }

        }
    }

    /**
     * Sets only the start2Ub label from whether a WeChat binding is stored. No row visibility
     * changes.
     */
    fun wechatBindInfo(){
        val bindWechatInfo = CommonInfo.getBindWechatInfo()
        if (!bindWechatInfo.isNullOrBlank()) {
            binding.start2Ub.text = "解绑"
        } else {
            binding.start2Ub.text = "去绑定"
        }
    }

    /**
     * With a stored binding the redraw is delegated to the observer through setBindInfo. With
     * none, both Douyin rows are hidden and labelled "去绑定" directly, without going through the
     * ViewModel.
     */
    fun dyBindInfo(){
        val info = CommonInfo.getBindInfo()
        if (!info.isNullOrBlank()) {
            // Must be set before setBindInfo so the observer redraws rows instead of opening a
            // dialog.
            type = "show"
            zbViewModel.setBindInfo(info)
        } else {
            binding.run {
                start01Tv.visibility = View.GONE
                start01Ub.text = "去绑定"
                start01Ub.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color._CDDC39
                    )
                )

                start02Tv.visibility = View.GONE
                start02Ub.text = "去绑定"
                start02Ub.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color._1EB600
                    )
                )
            }
        }
    }

    /**
     * Clears _binding here, so any binding access after this point throws. It also calls release
     * on the ViewModel.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        zbViewModel.release()
    }
}

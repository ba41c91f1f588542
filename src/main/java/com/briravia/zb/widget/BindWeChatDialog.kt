package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.DialogBindWechatBinding
import com.briravia.zb.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaviTo.WeChatUtils

/**
 * Binds a WeChat Channels account by QR login and keeps it (WXUseInfo as JSON) in CommonInfo; the
 * caller gets the same JSON.
 */
class BindWeChatDialog : BaseDialog() {
    private var _binding: DialogBindWechatBinding? = null
    private var callback: ((info: String?) -> Unit)? = null
    private var poll: Job? = null

    fun newInstance(callback: (info: String?) -> Unit): BindWeChatDialog {
        this.callback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBindWechatBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding!!.closeBindLayout.setOnClickListener { dismissAllowingStateLoss() }
        _binding!!.refreshErcode.setOnClickListener { loadQrcode() }
        loadQrcode()
    }

    private fun loadQrcode() {
        poll?.cancel()
        poll = lifecycleScope.launch {
            try {
                val qr = withContext(Dispatchers.IO) { WeChatUtils.getLoginQrcode() }
                _binding?.ercodeCont?.text = qr.getString("qrcode")
                val account = withContext(Dispatchers.IO) {
                    var s = WeChatUtils.checkQrcode(qr.getString("token"))
                    while (s.getJSONObject("account") == null) {
                        delay(1000)
                        s = WeChatUtils.checkQrcode(qr.getString("token"))
                    }
                    s.getJSONObject("account").toJavaObject(WeChatUtils.WXUseInfo::class.java)
                }
                val info = com.alibaba.fastjson.JSON.toJSONString(account)
                CommonInfo.saveBindWechatInfo(info)
                callback?.invoke(info)
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                ToastUtils.show(requireContext(), "获取二维码失败，请刷新重试")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

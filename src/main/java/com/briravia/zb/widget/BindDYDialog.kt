package com.briravia.zb.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.briravia.zb.databinding.DialogBindDyBinding
import com.briravia.zb.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaviTo.DYUtils

/**
 * Binds a Douyin account by QR login: shows the passport's QR link, waits for it to be scanned and
 * confirmed, then hands the session cookie (header) and account id to the caller.
 */
class BindDYDialog : BaseDialog() {
    private var _binding: DialogBindDyBinding? = null
    private var type: String = "zy"
    private var callback: ((header: String?, accountId: String?) -> Unit)? = null
    private var poll: Job? = null

    /** type "zy" or "xhc": the shop back-end the login is for. */
    fun newInstance(type: String, callback: (header: String?, accountId: String?) -> Unit): BindDYDialog {
        this.type = type
        this.callback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBindDyBinding.inflate(inflater, container, false)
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
                val qr = withContext(Dispatchers.IO) { DYUtils.getLoginQrcode(type) }
                _binding?.ercodeCont?.text = qr.getString("qrcode_index_url")
                val state = withContext(Dispatchers.IO) {
                    var s = DYUtils.checkQrconnect(qr.getString("token"))
                    while (s.getString("status") != "3" && s.getString("status") != "5") {
                        delay(1000)
                        s = DYUtils.checkQrconnect(qr.getString("token"))
                    }
                    s
                }
                if (state.getString("status") == "3") {
                    callback?.invoke(state.getString("cookie"), state.getString("user_id"))
                    dismissAllowingStateLoss()
                } else {
                    _binding?.ercodeCont?.text = "二维码已过期，请刷新"
                }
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

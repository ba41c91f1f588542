/*
 * A dialog that submits a redemption code through ConvertCodeViewModel. Confirm rejects blank
 * input, otherwise shows a loading indicator and starts the request. The observer on resp hides
 * the loading indicator. On status "success" it saves the returned user info and shows a toast;
 * otherwise it passes the response to jumpLogin. Either way it then dismisses. A paste button
 * copies the first clipboard item into the field. The ViewModel is created in onCreate and
 * released in onDestroy.
 */
package com.briravia.zb.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.DialogCodeBinding
import com.briravia.zb.util.ToastUtils
import com.briravia.zb.viewmodel.ConvertCodeViewModel

class ConvertCodeDialog : BaseDialog() {
    private lateinit var convertCodeViewModel: ConvertCodeViewModel

    private var clipboardManager: ClipboardManager? = null

    private var _binding : DialogCodeBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this dialog, so its lifetime follows the fragment.
        convertCodeViewModel = ViewModelProvider(this)[ConvertCodeViewModel::class.java]
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCodeBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop once the view is gone; null values are
        // ignored.
        convertCodeViewModel.resp.observe(viewLifecycleOwner){
            if (it != null){
                // Closes the loading indicator that showDialog opened before the request.
                dismissDialog()
                if ("success" == it.status){
                    CommonInfo.saveUserInfo(it)
                    ToastUtils.show(requireContext(),"兑换码提交成功了~")
                }else{
                    // Any status other than "success", including null, goes to jumpLogin.
                    jumpLogin(it)
                }
                dismissAllowingStateLoss()
            }
        }
        val msgEt = binding.msgEt
        binding.confirmTv.setOnClickListener {
            val msg = msgEt.text.toString()
            if (msg.isBlank()){
                ToastUtils.show(requireContext(),"兑换码不能为空噢~")
            }else{
                showDialog()
                convertCodeViewModel.convert(msg)
            }
        }

        binding.cancelTv.setOnClickListener { dismissAllowingStateLoss() }

        binding.pastTv.setOnClickListener {
            // The clipboard service is looked up on the first paste and cached after that.
            if (clipboardManager == null)
                clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (!clipboardManager!!.hasPrimaryClip()) return@setOnClickListener
            val data = clipboardManager!!.primaryClip ?: return@setOnClickListener
            // Only the first clip item is used; a clip item can have null text, which leaves the
            // field empty.
            if (data.itemCount > 0) {
                val item : ClipData.Item = data.getItemAt(0)
                msgEt.setText(item.text)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Releases the ViewModel's work after the binding is cleared.
        convertCodeViewModel.release()
    }
}

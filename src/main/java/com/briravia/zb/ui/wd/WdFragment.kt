/*
 * Account screen that drives a fragment-scoped WdViewModel and shows its LiveData results.
 * onViewCreated registers the observers and then starts the user-info and usage-count requests.
 * The count and token requests are each preceded by showDialog, and the matching observer calls
 * dismissDialog when a response arrives. Taps open activities or child dialogs, and
 * AudioCodeDialog reports back through onSuccess to refresh the counts. onResume rechecks the
 * accessibility service state each time the screen returns to the foreground.
 */
package com.briravia.zb.ui.wd

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.R
import com.briravia.zb.base.AppContext
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.FragmentWdBinding
import com.briravia.zb.ui.activity.AboutActivity
import com.briravia.zb.ui.activity.AiTokenUsageActivity
import com.briravia.zb.ui.activity.LoginActivity
import com.briravia.zb.ui.activity.WebActivity
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.StringUtils
import com.briravia.zb.widget.AudioCodeDialog
import com.briravia.zb.widget.ConvertCodeDialog
import com.briravia.zb.widget.CustomDialog
import com.briravia.zb.widget.FeedbackDialog
import com.briravia.zb.widget.ToastDialog
import com.tencent.bugly.crashreport.CrashReport
import android.widget.TextView

class WdFragment :
    BaseFragment() ,
    AudioCodeDialog.SuccessListener{

    private var _binding: FragmentWdBinding? = null

    /**
     * Created in onCreate rather than once per view, so observers registered on each new view
     * reuse the same instance and its current LiveData values.
     */
    private lateinit var wdViewModel: WdViewModel

    private var clipboard: ClipboardManager? = null

    // This property is only valid between onCreateView and
    // onDestroy.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wdViewModel = ViewModelProvider(this)[WdViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only an explicit true clears the stored user, bind and platform-bind info and then opens
        // the login screen; null or false is ignored.
        wdViewModel.logout.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean != null && aBoolean) {
                CommonInfo.saveUserInfo(null)
                CommonInfo.saveBindInfo("")
                CommonInfo.saveBindKSInfo("")
                CommonInfo.saveBindWechatInfo("")
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }

        val phoneTv:TextView = binding.phoneTv
        wdViewModel.user.observe(viewLifecycleOwner) {
            if (it != null) {
                // The crash-report user id is set only in two cases: when it and the phone are
                // both empty, or when it equals the literal "unknown". Any other existing id is
                // kept.
                val crashReportUserId:String? = CrashReport.getUserId()
                if (StringUtils.isEmpty(crashReportUserId)
                    && StringUtils.isEmpty(it.body?.phone)) {
                    CrashReport.setUserId(AppContext.instance, it.body?.phone)
                }else if ("unknown" == crashReportUserId) {
                    CrashReport.setUserId(AppContext.instance, it.body?.phone)
                }
                phoneTv.text = it.body?.phone
            }
        }
        wdViewModel.getUserInfo()


        binding.aboutTv.setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }

        binding.feedbackTv.setOnClickListener {
            FeedbackDialog().show(childFragmentManager, null)
        }
        binding.duihuanTv.setOnClickListener {
            ConvertCodeDialog().show(childFragmentManager, null)
        }

        val countTv = binding.countTv
        val audioCountTv = binding.audioCountTv
        // Closes the loading dialog that was shown before queryUserCount, whether or not the
        // request succeeded.
        wdViewModel.lastCountResp.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    // Missing counts fall back to 0. For example, a body with value null and
                    // soundValue 5 shows "0次" and "5次" and stores 0, which makes SyFragment refuse
                    // to open the virtual screen.
                    var value:Int  = 0
                    if (it.body?.value != null) {
                        value = it.body?.value!!
                    }
                    var soundValue:Int = 0
                    if (it.body?.soundValue != null) {
                        soundValue = it.body?.soundValue!!
                    }
                    countTv.text = "${value}次"
                    audioCountTv.text = "${soundValue}次"
                    CommonInfo.saveUserCount(value)
                }else {
                    jumpLogin(it)
                }
            }
        }
        // The dialog is shown before the request so that the observer's dismissDialog has one to
        // close.
        showDialog()
        wdViewModel.queryUserCount()

        binding.modelMingxi.setOnClickListener {
            startActivity(Intent(requireContext(), AiTokenUsageActivity::class.java))
        }
        binding.audioDuihuan.setOnClickListener {
            // Registering this fragment as the listener lets a successful code redemption call
            // onSuccess and refresh both counts.
            AudioCodeDialog().also { it.setListener(this) }.show(childFragmentManager, null)
        }
        binding.loginOutTv.setOnClickListener {
            CustomDialog().newInstance("登录提醒", "退出后需要重新登录，是否退出？")
                .show(childFragmentManager, null)
        }

        binding.fuzhuTv.setOnClickListener {
            openService()
        }
        wdViewModel.dyHkTokenResp.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissDialog()
                if ("success" == it.status) {
                    val token = it.body?.token
                    if (clipboard == null) {
                        clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    }
                    // The token is placed on the primary clip as plain text, replacing whatever
                    // was there. A dialog then tells the user it was copied.
                    clipboard!!.setPrimaryClip(ClipData.newPlainText("label", token))
                    ToastDialog.newInstance("提示", "已复制粘贴板，请打开AI助播滑块app使用")
                        .show(childFragmentManager, null)
                }else {
                    jumpLogin(it)
                }
            }
        }

        binding.dyHkTv.setOnClickListener {
            // Each tap shows the loading dialog and sends a new token request; the dyHkTokenResp
            // observer dismisses the dialog.
            showDialog()
            wdViewModel.getDyHkToken()
        }

        binding.helpTv.setOnClickListener {
            startActivity(
                Intent(requireContext(), WebActivity::class.java)
            )
        }

    }



    /**
     * Opens the accessibility settings page. If launching it throws, for example when no activity
     * handles that action, the general settings page opens instead.
     */
    private fun openService() {
        //只考虑无障碍功能的开启
        try {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            e.printStackTrace()
        }
    }

    /**
     * Runs on every resume, so returning from the settings page opened by openService updates the
     * label and its color to match CommonUtil.checkService.
     */
    override fun onResume() {
        super.onResume()
        val isOpen = CommonUtil.checkService(requireContext())
        val openTv = binding.openTv
        if (isOpen) {
            openTv.text = "已开启"
            openTv.setTextColor(ContextCompat.getColor(requireContext(), R.color._FF81EC))
        } else {
            openTv.text = "前往开启"
            openTv.setTextColor(ContextCompat.getColor(requireContext(), R.color._B8ABFF))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Lets the view model free its resources once the fragment itself is destroyed.
        wdViewModel.release()
    }

    /**
     * Called by AudioCodeDialog; repeats the count query with its loading dialog so both counters
     * show the new balance.
     */
    override fun onSuccess() {
        showDialog()
        wdViewModel.queryUserCount()
    }


}

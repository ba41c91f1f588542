/*
 * Drives a phone-number registration screen. Two click handlers check the phone, password and
 * agreement toggle, then ask RegisterViewModel to send an SMS code or to register. Two observers
 * react to the results, and each dismisses the progress dialog that its request showed. The SMS
 * button is disabled when a code is requested. It stays disabled through a 60-second countdown
 * after a send, and is re-enabled when the send fails.
 */
package com.briravia.zb.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.common.CommonUtils
import com.briravia.zb.databinding.ActivityRegisterBinding
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.ToastUtils
import androidx.lifecycle.ViewModelProvider

class RegisterActivity : BaseActivity() {

    /**
     * Holds the running countdown so onDestroy can cancel it. It is null before the first
     * countdown and after destroy.
     */
    private var mTimer: CountDownTimer? = null

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var registerViewModel: RegisterViewModel
    /**
     * Assigned in onCreate before any handler or timer can read it.
     */
    private lateinit var smsButton: TextView

    /**
     * Counts down 60 seconds with one tick per second. Each call stores its new timer in mTimer.
     */
    private fun countDown(){
        mTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Disabling the button on every tick keeps it locked for the whole count.
                smsButton.setEnabled(false)
                // Integer division drops the fraction, so 42700 ms left shows "42s".
                val temp = millisUntilFinished / 1000
                smsButton.text = "${temp}s"
            }

            // Runs once after 60 s and makes the button clickable again, with a retry label.
            override fun onFinish() {
                smsButton.setEnabled(true)
                smsButton.text = "重新获取验证码"
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        smsButton = binding.getValidataTv
        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        // Results are handled in three tiers. A "success" status closes the screen, and "error"
        // shows a network message. Any other status is resolved by its code, with the server
        // message as the fallback.
        registerViewModel.user.observe(this){
            // A null value is ignored, so the dialog stays shown.
            if (it != null){
                dismissDialog()
                if(it.status == "success"){
                    ToastUtils.show(this, "注册成功")
                    finish()
                }else if(it.status == "error"){
                    ToastUtils.show(this, "网络异常，请稍后重试")
                }else{
                    when(it.code){
                        "phone_repeat" ->{
                            ToastUtils.show(this, "手机号已被注册~")
                        }
                        "sms_err" ->{
                            ToastUtils.show(this, "无效的验证码~")
                        }
                        else ->{
                            ToastUtils.show(this, it.msg)
                        }
                    }
                }
            }
        }

        // Each branch also sets the button state. Success and the repeat-send code start the
        // countdown, which keeps the button disabled. Every other outcome re-enables it so the
        // user can try again.
        registerViewModel.smsCode.observe(this){
            if (it != null){
                dismissDialog()
                if(it.status == "success"){
                    ToastUtils.show(this, "验证码发送成功")
                    countDown()
                }else if(it.status == "error"){
                    smsButton.isEnabled = true
                    ToastUtils.show(this, "网络异常，请稍后重试")
                }else{
                    when(it.code){
                        "sms_repeat_send" ->{
                            ToastUtils.show(this,"验证码已经发送，请勿重复操作！若未成功收取，请于1分钟后重试~")
                            countDown()
                        }
                        "phone_repeat" ->{
                            smsButton.isEnabled = true
                            ToastUtils.show(this, "手机号已经被注册~")
                        }
                        "user_not_found" ->{
                            smsButton.isEnabled = true
                            ToastUtils.show(this, "未找到用户~")
                        }
                        else ->{
                            smsButton.isEnabled = true
                            ToastUtils.show(this, it.msg)
                        }
                    }
                }
            }
        }

        val phoneEt = binding.phoneEt
        val passwordEt = binding.passwordEt
        val validataEt = binding.validataEt
        val agreeIv = binding.agreeIv

        // The checks run in order, and the first one that fails shows its message and stops. They
        // are: blank phone, fewer than 11 characters, a false CommonUtil.isMobile, then the
        // agreement toggle.
        smsButton.setOnClickListener {
            val phone = phoneEt.text.toString()
            if (phone.isBlank()){
                ToastUtils.show(this, "请输入手机号噢~")
                return@setOnClickListener
            }
            if (phone.length<11){
                ToastUtils.show(this, "手机号长度不对噢~")
                return@setOnClickListener
            }
            if (!CommonUtil.isMobile(phone)){
                ToastUtils.show(this, "请输入合理的手机号噢~")
                return@setOnClickListener
            }
            if (!agreeIv.isSelected){
                ToastUtils.show(this, "请阅读并同意协议~")
                return@setOnClickListener
            }
            // Disabled before the request so repeated taps cannot send several requests. The
            // smsCode observer decides when the button comes back.
            smsButton.isEnabled =false
            showDialog()
            registerViewModel.getSmsCode(phone)
        }

        // Uses the same phone and agreement checks as the SMS button. It also requires a non-blank
        // password of at most 16 characters. The code field is passed on as typed.
        binding.registerTv.setOnClickListener {
            val phone = phoneEt.text.toString()
            val password = passwordEt.text.toString()
            val codeText = validataEt.text.toString()
            if (phone.isBlank()){
                ToastUtils.show(this, "请输入手机号噢~")
                return@setOnClickListener
            }
            if (phone.length<11){
                ToastUtils.show(this, "手机号长度不对噢~")
                return@setOnClickListener
            }
            if (!CommonUtil.isMobile(phone)){
                ToastUtils.show(this, "请输入合理的手机号噢~")
                return@setOnClickListener
            }
            if (password.isBlank()){
                ToastUtils.show(this, "密码不能为空噢~")
                return@setOnClickListener
            }
            if (password.length>16){
                ToastUtils.show(this, "密码长度不对噢~")
                return@setOnClickListener
            }
            if (!agreeIv.isSelected){
                ToastUtils.show(this, "请阅读并同意协议~")
                return@setOnClickListener
            }
            showDialog()
            registerViewModel.register(phone,password,codeText)
        }

        // The selected state of this view is the agreement flag that both handlers read.
        agreeIv.setOnClickListener {
            it.isSelected = !it.isSelected
        }

        binding.loginTv.setOnClickListener {
            finish()
        }

        binding.xyTv.setOnClickListener {
            CommonUtil.loadUrl(CommonUtils.appProtocolPrivacy, this)
        }

        binding.zcTv.setOnClickListener {
            CommonUtil.loadUrl(CommonUtils.appProtocolUser, this)
        }

    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to the button after the screen
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        registerViewModel.release()
        mTimer?.cancel()
        mTimer = null
    }

}

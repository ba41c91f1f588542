/*
 * Runs a screen where the user asks for an SMS code for a phone number and then sends the phone, a
 * new password and the code through PwdEditViewModel.forgetPwd. Click handlers check the input,
 * show a dialog and call the view model. Two LiveData observers, user and smsCode, close the
 * dialog and turn each reply's status and code into a toast. The SMS button stays disabled while a
 * request is pending and during a 60-second countdown. onDestroy releases the view model and
 * cancels the timer.
 */
package com.briravia.zb.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.common.CommonUtils
import com.briravia.zb.databinding.ActivityEditPwdBinding
import com.briravia.zb.util.CommonUtil
import com.briravia.zb.util.ToastUtils

class PwdEditActivity : BaseActivity() {
    private lateinit var smsButton: TextView
    private lateinit var pwdEditViewModel: PwdEditViewModel
    /**
     * The running countdown is kept here so that onDestroy can cancel it.
     */
    private var mTimer: CountDownTimer? = null
    private lateinit var binding: ActivityEditPwdBinding
    /**
     * Counts down 60 seconds and ticks once per second. onTick cuts the remaining milliseconds to
     * whole seconds, so 59,400 ms shows as "59s". The button stays disabled until onFinish enables
     * it again and shows the retry text.
     */
    private fun countDown() {
        //这里是按钮显示的总的时间
        mTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onTick(l: Long) {
                val millisUntilFinished = l / 1000
                smsButton.isEnabled = false
                smsButton.text = (millisUntilFinished.toInt()).toString() + "s"
            }

            override fun onFinish() {
                smsButton.isEnabled = true
                smsButton.text = "重新获取验证码"
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        smsButton = binding.getValidataTv
        pwdEditViewModel = ViewModelProvider(this)[PwdEditViewModel::class.java]
        // Handles the forgetPwd reply and skips null values. A "success" status shows a toast and
        // closes the screen, and "error" shows a network message. Any other status is matched on
        // its code, and an unknown code shows the server's msg.
        pwdEditViewModel.user.observe(this) {
            if (it != null) {
                dismissDialog()
                when {
                    it.status == "success" -> {
                        //注册成功
                        ToastUtils.show(this, "注册成功")
                        finish()
                    }

                    it.status == "error" -> {
                        ToastUtils.show(this, "网络异常，请稍后重试")
                    }

                    else -> {
                        when (it.code) {
                            "phone_repeat" -> {
                                ToastUtils.show(this, "手机号已被注册~")
                            }

                            "sms_err" -> {
                                ToastUtils.show(this, "无效的验证码~")
                            }

                            else -> {
                                ToastUtils.show(this, it.msg)
                            }
                        }
                    }
                }
            }
        }
        val phoneEt = binding.phoneEt
        val pwdEt = binding.passwordEt
        val codeEt = binding.validataEt
        val agree = binding.agreeIv
        // Handles the getSmsCode reply. Every branch except the countdown branches enables the
        // button again, because the click handler disabled it before the request.
        pwdEditViewModel.smsCode.observe(this) {
            if (it != null) {
                dismissDialog()
                when {
                    it.status == "success" -> {
                        ToastUtils.show(this, "验证码发送成功")
                        // The button is still disabled from the click, so the countdown takes over
                        // from here.
                        countDown()
                    }

                    it.status == "error" -> {
                        smsButton.isEnabled = true
                        ToastUtils.show(this, "网络异常，请稍后重试")
                    }

                    else -> {
                        when (it.code) {
                            "sms_repeat_send" -> {
                                ToastUtils.show(
                                    this,
                                    "验证码已经发送，请勿重复操作！若未成功收取，请于1分钟后重试~"
                                )
                                // A repeat-send reply is treated like a success, so the user still
                                // has to wait out the countdown.
                                countDown()
                            }

                            "phone_repeat" -> {
                                smsButton.isEnabled = true
                                ToastUtils.show(this, "手机号已经被注册~")
                            }

                            "user_not_found" -> {
                                smsButton.isEnabled = true
                                ToastUtils.show(this, "未找到用户~")
                            }

                            else -> {
                                smsButton.isEnabled = true
                                ToastUtils.show(this, it.msg)
                            }
                        }
                    }
                }
            }
        }
        // The checks run in this order: blank phone, fewer than 11 characters,
        // CommonUtil.isMobile, then the agreement. The first failure shows a toast and returns
        // before the button is disabled.
        smsButton.setOnClickListener {
            val phone = phoneEt.text.toString()
            if (phone.isBlank()) {
                ToastUtils.show(this, "请输入手机号噢~")
                return@setOnClickListener
            }
            if (phone.length < 11) {
                ToastUtils.show(this, "手机号长度不对噢~")
                return@setOnClickListener
            }
            if (!CommonUtil.isMobile(phone)) {
                ToastUtils.show(this, "请输入合理的手机号噢~")
                return@setOnClickListener
            }
            if (!agree.isSelected) {
                ToastUtils.show(this, "请阅读并同意协议~")
                return@setOnClickListener
            }
            // Disabling the button before the request stops a second tap from sending again while
            // the first request is pending.
            it.isEnabled = false
            showDialog()
            pwdEditViewModel.getSmsCode(phone)

        }
        // This runs the same phone and agreement checks as the SMS button, and also requires a
        // non-blank password of at most 16 characters. The code field is not checked and is passed
        // as typed, even when it is empty.
        binding.confirmTv.setOnClickListener {
            val phone = phoneEt.text.toString()
            val pwd = pwdEt.text.toString()
            val codeText = codeEt.text.toString()
            if (phone.isBlank()) {
                ToastUtils.show(this, "请输入手机号噢~")
                return@setOnClickListener
            }
            if (phone.length < 11) {
                ToastUtils.show(this, "手机号长度不对噢~")
                return@setOnClickListener
            }
            if (!CommonUtil.isMobile(phone)) {
                ToastUtils.show(this, "请输入合理的手机号噢~")
                return@setOnClickListener
            }
            if (pwd.isBlank()) {
                ToastUtils.show(this, "密码不能为空噢~")
                return@setOnClickListener
            }
            if (pwd.length > 16) {
                ToastUtils.show(this, "密码长度不对噢~")
                return@setOnClickListener
            }
            if (!agree.isSelected) {
                ToastUtils.show(this, "请阅读并同意协议~")
                return@setOnClickListener
            }
            showDialog()
            pwdEditViewModel.forgetPwd(phone, pwd, codeText)
        }
        // The agreement choice lives only in the view's selected flag, which both click handlers
        // read.
        agree.setOnClickListener {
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

    override fun onDestroy() {
        super.onDestroy()
        // The view model is released before the timer is cancelled. A timer that is still running
        // would otherwise keep writing to smsButton after the screen is destroyed.
        pwdEditViewModel.release()
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }
}

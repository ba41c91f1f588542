package com.briravia.zb.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.MainActivity
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.common.CommonInfo
import com.briravia.zb.databinding.ActivityLoginBinding
import com.briravia.zb.util.ToastUtils

/**
 * Log in with phone and password; links to register and to the forgotten-password screen.
 */
class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        loginViewModel.user.observe(this) {
            if (it != null) {
                dismissDialog()
                if (it.status == "success") {
                    CommonInfo.saveUserInfo(it)
                    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    finish()
                } else {
                    jumpLogin(it)
                }
            }
        }
        binding.loginTv.setOnClickListener {
            val phone = binding.phoneEt.text.toString()
            val password = binding.passwordEt.text.toString()
            if (phone.isBlank()) {
                ToastUtils.show(this, "请输入手机号噢~")
                return@setOnClickListener
            }
            if (password.isBlank()) {
                ToastUtils.show(this, "密码不能为空噢~")
                return@setOnClickListener
            }
            showDialog()
            loginViewModel.login(phone, password)
        }
        binding.registerTv.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        binding.forgetTv.setOnClickListener {
            startActivity(Intent(this, PwdEditActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loginViewModel.release()
    }
}

package com.talmefen.app.login.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityLoginBinding
import com.talmefen.app.login.viewmodel.LoginViewModel
import com.talmefen.app.main.MainActivity

/** 登录页：手机号 + 验证码登录，成功后进入主页 */
class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {
    override fun getLayoutId() = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        binding.loginSendCode.setOnClickListener { viewModel.sendCode(binding.loginPhone.text.toString().trim()) }
        binding.loginSubmit.setOnClickListener {
            viewModel.login(binding.loginPhone.text.toString().trim(), binding.loginCode.text.toString().trim())
        }
    }

    override fun createObserver() {
        viewModel.codeSent.observe(this) { binding.loginSendCode.text = "验证码已发送" }
        viewModel.loginResult.observe(this) {
            openActivity(MainActivity::class.java)
            finish()
        }
    }
}

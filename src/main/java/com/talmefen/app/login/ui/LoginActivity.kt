/*
 * `initView` wires four buttons. Send-code and login pass the trimmed phone and code to
 * `LoginViewModel`; one-key login opens `OneKeyLoginActivity`; WeChat sends an auth request
 * through the WeChat SDK. `createObserver` handles `codeSent` by changing the button text, and
 * `loginResult` by opening `MainActivity` and finishing.
 */
package com.talmefen.app.login.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityLoginBinding
import com.talmefen.app.login.viewmodel.LoginViewModel
import com.talmefen.app.main.MainActivity
import com.talmefen.app.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** 登录页：手机号 + 验证码登录，成功后进入主页；也可一键登录或微信登录 */
class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {
    override fun getLayoutId() = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        binding.loginSendCode.setOnClickListener { viewModel.sendCode(binding.loginPhone.text.toString().trim()) }
        binding.loginSubmit.setOnClickListener {
            viewModel.login(binding.loginPhone.text.toString().trim(), binding.loginCode.text.toString().trim())
        }
        binding.loginOneKey.setOnClickListener { openActivity(OneKeyLoginActivity::class.java) }
        binding.loginWechat.setOnClickListener { wechatLogin() }
    }

    /** 微信授权登录：拉起微信授权 */
    private fun wechatLogin() {
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        // Stops with a toast when WeChat is not installed, so no request is sent.
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast("(>_>)请先安装微信~")
            return
        }
        api.sendReq(SendAuth.Req().apply {
            // The SDK returns state with the auth response, and snsapi_userinfo asks for profile
            // access.
            scope = "snsapi_userinfo"
            state = "login"
        })
    }

    override fun createObserver() {
        // Only the text changes; the button stays enabled.
        viewModel.codeSent.observe(this) { binding.loginSendCode.text = "验证码已发送" }
        viewModel.loginResult.observe(this) {
            // Any emitted value navigates, whatever its contents.
            openActivity(MainActivity::class.java)
            finish()
        }
    }
}

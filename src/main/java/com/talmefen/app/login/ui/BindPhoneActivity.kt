/*
 * Collects a phone number and verification code to bind a WeChat login, passing them with the two
 * ids from the launching intent to LoginViewModel.bindPhone. The send-code button asks the view
 * model for a code and relabels itself when codeSent emits. A loginResult emission opens
 * MainActivity through the handler set as the layout's click variable, and then finishAll closes
 * the login screens.
 */
package com.talmefen.app.login.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.finishAll
import com.talmefen.app.base.ext.setupToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityBindPhoneBinding
import com.talmefen.app.login.viewmodel.LoginViewModel
import com.talmefen.app.main.MainActivity
import navigation.ActivityLauncher

class BindPhoneActivity : BaseActivity<LoginViewModel, ActivityBindPhoneBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_bind_phone

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setupToolbar(
            onBackClick = { finish() }
        )
        // The handler becomes the layout's click variable; its navigateToMain follows a
        // successful binding.
        binding.setClick(BindPhoneHandler())
        // The phone text is trimmed before use, so surrounding spaces never reach sendCode; an
        // empty field is still passed on.
        binding.bindPhoneSendCode.setOnClickListener { viewModel.sendCode(binding.bindPhonePhone.text.toString().trim()) }
        binding.bindPhoneSubmit.setOnClickListener {
            viewModel.bindPhone(
                binding.bindPhonePhone.text.toString().trim(),
                binding.bindPhoneCode.text.toString().trim(),
                intent.getStringExtra(LOGIN_ID).orEmpty(),
                intent.getStringExtra(INFO_ID)
            )
        }
    }

    override fun createObserver() {
        viewModel.codeSent.observe(this) { binding.bindPhoneSendCode.text = "验证码已发送" }
        // Once bound (token stored), the page goes on to the main screen and the login pages close.
        viewModel.loginResult.observe(this) {
            // The safe call on the nullable click variable skips navigation if no handler is set,
            // but finishAll below still runs.
            binding.click?.navigateToMain()
            finishAll(this)
        }
    }

    inner class BindPhoneHandler {
        fun navigateToMain() {
            ActivityLauncher.start(this@BindPhoneActivity, MainActivity::class.java)
        }
    }

    companion object {
        /** 微信登录结果中绑定用的 id（WechatLoginBean.thirdPartyWechatLoginId / thirdPartyInfoId） */
        const val LOGIN_ID = "thirdPartyWechatLoginId"
        const val INFO_ID = "thirdPartyInfoId"
    }
}

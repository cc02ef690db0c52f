/*
 * Runs one-key phone login through PhoneNumberAuthHelper: initView calls setupOneKeyLogin, which
 * builds a token listener, gives the helper the SDK key and starts the environment check. A
 * successful token result goes to OneKeyLoginViewModel.getOnekeyToken, and the tokenLiveData
 * emission that follows opens MainActivity and closes the login screens. On a failed result, one
 * code closes the page and any other shows a toast.
 */
package com.talmefen.app.login.ui

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.talmefen.app.R
import com.talmefen.app.base.ext.finishAll
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.ext.setupToolbar
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityOnekeyLoginBinding
import com.talmefen.app.login.viewmodel.OneKeyLoginViewModel
import com.talmefen.app.main.MainActivity

class OneKeyLoginActivity :
    BaseActivity<OneKeyLoginViewModel, ActivityOnekeyLoginBinding>(){

    override fun getLayoutId(): Int = R.layout.activity_onekey_login

    private val tag = OneKeyLoginActivity::class.java.simpleName

    /**
     * Assigned only in setupOneKeyLogin; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tokenListener: TokenResultListener
    /**
     * Stays null until setupOneKeyLogin runs, so the listener's safe calls do nothing before then.
     */
    var authHelper: PhoneNumberAuthHelper? = null

    /**
     * 一键登录
     *
     * @param sdkInfo 密钥信息
     */
    fun setupOneKeyLogin(sdkInfo: String) {
        tokenListener = object : TokenResultListener {
            override fun onTokenSuccess(result: String) {
                try {
                    val tokenRet = TokenRet.fromJson(result)
                    tokenRet.code == "600001"
                    // Only code 600000 forwards the token; any other code reaching onTokenSuccess
                    // is ignored. After forwarding, the helper's auth listener is set to null.
                    if (tokenRet.code == "600000") {
                        viewModel.getOnekeyToken(tokenRet.token)
                        authHelper?.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(result: String) {
                // Hidden before parsing, so the loading indicator is dismissed even when fromJson
                // throws.
                authHelper?.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(result)
                    // With the literal on the left, a null tokenRet cannot throw. Code 700000
                    // finishes the page, and any other code or a null result shows the toast.
                    if ("700000" == tokenRet?.code) {
                        finish()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "一键登录失败切换到其他登录方式",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Placed outside the try, so the listener is cleared whether or not parsing
                // failed.
                authHelper?.setAuthListener(null)
            }
        }
        // 获取授权认证管理实例
        authHelper = PhoneNumberAuthHelper.getInstance(this@OneKeyLoginActivity, tokenListener)
        // 开发者如果想看sdk的log，可以自行打开下面的开关；
        authHelper?.reporter?.setLoggerEnable(true)
        // SDK基础功能接口：传入申请好的密钥信息；
        authHelper?.setAuthSDKInfo(sdkInfo)
        // SDK基础功能接口：进行环境检查；
        authHelper?.checkEnvAvailable()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClick(OneKeyLoginHandler())
        findViewById<Toolbar>(R.id.toolbar).setupToolbar(
            onBackClick = { finish() }
        )
        setupOneKeyLogin("YOUR_AUTH_SDK_SECRET")
    }

    override fun createObserver() {
        // The stored token leads on to the main screen, closing the login pages as the WeChat login does.
        viewModel.tokenLiveData.observe(this) {
            openActivity(MainActivity::class.java)
            finishAll(this)
        }
    }

    /**
     * Has no methods; initView sets an instance as the layout's click variable.
     */
    inner class OneKeyLoginHandler {

    }
}

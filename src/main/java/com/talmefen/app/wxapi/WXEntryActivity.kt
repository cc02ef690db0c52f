/*
 * Receives WeChat's callback through the SDK's handleIntent, which calls onReq or onResp. A
 * successful authorization code is exchanged off the main thread for user info via WechatOAuth,
 * and the result is passed to appLoginByWechat. The answer either routes to phone binding with the
 * returned ids, or stores the token and mobile and opens the main page. After each handled
 * response the activity finishes.
 */
package com.talmefen.app.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.mvvm.result.ApiResult
import com.talmefen.app.base.ext.finishAll
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.ui.BindPhoneActivity
import com.talmefen.app.main.MainActivity
import com.talmefen.app.splash.source.TokenRepository
import com.talmefen.app.utils.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * 微信回调页：微信把授权登录的结果交给本页。用授权码取得微信用户信息后微信登录：
 * 已绑定手机号的用户进入主页，否则去绑定手机号。
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent returns false for an intent it cannot handle, and the page then closes
        // without waiting for a callback.
        if (!WXAPIFactory.createWXAPI(this, WechatOAuth.APP_ID, false).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        // Denied or cancelled authorisation, or another kind of answer: back to the login page.
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) return finish()
        lifecycleScope.launch {
            try {
                // userInfo blocks on two HTTP calls, so it runs on the IO dispatcher; an
                // IOException from it is caught below and shown as a toast.
                val param = withContext(Dispatchers.IO) { WechatOAuth.userInfo(resp.code) }
                when (val result = TokenRepository().appLoginByWechat(param)) {
                    is ApiResult.Success -> result.data?.let { bean ->
                        if (bean.token.isNullOrEmpty()) {
                            // An empty token means no phone is bound yet, so the login id and info
                            // id go to the bind page to finish signing in.
                            startActivity(Intent(this@WXEntryActivity, BindPhoneActivity::class.java)
                                .putExtra(BindPhoneActivity.LOGIN_ID, bean.thirdPartyWechatLoginId)
                                .putExtra(BindPhoneActivity.INFO_ID, bean.thirdPartyInfoId))
                        } else {
                            AppData.instance.token = bean.token
                            AppData.instance.mobile = bean.mobile.orEmpty()
                            openActivity(MainActivity::class.java)
                            finishAll(this@WXEntryActivity)
                        }
                    }
                    is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
                }
            } catch (e: IOException) {
                ToastUtils.showToast(e.message)
            }
            // Runs after every outcome handled above, including a success with null data, so the
            // callback page closes in each of those cases.
            finish()
        }
    }
}

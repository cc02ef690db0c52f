/*
 * Runs the phone sign-in calls: sendCode requests an SMS code and sets codeSent, while login and
 * bindPhone (which adds the WeChat login ids) pass their ApiResult to signIn. Blank input stops at
 * a toast before any request is made, and an Error result only shows its message as a toast.
 */
package com.talmefen.app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mvvm.result.ApiResult
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.bean.TokenBean
import com.talmefen.app.login.bean.WechatBindUserPhoneParam
import com.talmefen.app.splash.source.TokenRepository
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.launch

/** 手机号 + 短信验证码登录；微信登录后的绑定手机号 */
class LoginViewModel : BaseViewModel() {
    private val repository = TokenRepository()
    /**
     * Only ever set to true, once per successful code request; observers receive no value when the
     * request fails.
     */
    val codeSent = MutableLiveData<Boolean>()
    val loginResult = MutableLiveData<TokenBean>()

    fun sendCode(phone: String) {
        if (phone.isBlank()) return ToastUtils.showToast("请输入手机号")
        viewModelScope.launch {
            when (val result = repository.getVerificationCode(phone)) {
                is ApiResult.Success -> codeSent.value = true
                is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
            }
        }
    }

    fun login(phone: String, code: String) {
        if (phone.isBlank()) return ToastUtils.showToast("请输入手机号")
        if (code.isBlank()) return ToastUtils.showToast("请输入验证码")
        viewModelScope.launch { signIn(repository.getToken(phone, code)) }
    }

    /** 微信登录后绑定手机号：[loginId]、[infoId] 来自微信登录的结果 */
    fun bindPhone(phone: String, code: String, loginId: String, infoId: String?) {
        if (phone.isBlank()) return ToastUtils.showToast("请输入手机号")
        if (code.isBlank()) return ToastUtils.showToast("请输入验证码")
        viewModelScope.launch {
            signIn(repository.appWechatBindUserPhone(WechatBindUserPhoneParam(code, phone, loginId, infoId)))
        }
    }

    /** 保存登录得到的 token 与手机号并发布结果 */
    private fun signIn(result: ApiResult<TokenBean?>) {
        // A Success whose data is null saves nothing, posts nothing and shows no message.
        when (result) {
            is ApiResult.Success -> result.data?.let {
                // Saved before loginResult changes, so an observer of the result already finds the
                // new token and mobile in AppData.
                AppData.instance.token = it.token
                AppData.instance.mobile = it.mobile
                loginResult.value = it
            }
            is ApiResult.Error -> ToastUtils.showToast(result.throwable.message)
        }
    }
}

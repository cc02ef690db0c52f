/*
 * Exchanges a one-key access token for an app token through the API service and keeps the result
 * in AppData.
 */
package com.talmefen.app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.bean.TokenBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request

/**
 * 一键登录状态管理 ViewModel。
 */
class OneKeyLoginViewModel : BaseViewModel() {

    val tokenLiveData = MutableLiveData<TokenBean>()

    fun getOnekeyToken(accessToken: String) {
        // On success the bean is posted to tokenLiveData, and its mobile and token are stored in
        // AppData. The error callback is empty, so a failure stores nothing and emits nothing.
        request({ HttpRequestManger.apiService().getOnekeyToken(accessToken) }, {
            tokenLiveData.postValue(it)
            AppData.instance.mobile = it.mobile
            AppData.instance.token = it.token
        }, {
        })
    }
}

/*
 * Wallet view model that loads a user's wallet data by mobile number and submits recharge orders,
 * exposing results as LiveData the page observes. Both calls go through the base request helper,
 * which takes an API call, a success block and an error block. Every error shows a toast. Only the
 * balance load also signals failure, through userInfoFailed.
 */
package com.talmefen.app.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.base.MyApplication
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.personal.bean.UserInfoBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import json.JsonPayload
import okhttp3.MediaType
import okhttp3.RequestBody
import toast.ToastHelper

class MyWalletViewModel : BaseViewModel() {

    val userInfo = MutableLiveData<UserInfoBean>()

    val payInfo = MutableLiveData<PayInfoBean>()

    /** 余额请求失败：页面据此关闭加载框 */
    val userInfoFailed = MutableLiveData<String>()

    fun loadUserInfo(mobile: String) {
        request({
            HttpRequestManger.apiService().getUserMyWallet(mobile)
        }, {
            userInfo.postValue(it)
        }, {
            ToastHelper(MyApplication.context, it.errorMsg.toString()).show()
            userInfoFailed.postValue(it.errorMsg)
        })
    }

    fun recharge(money: Number,
                 payType: String) {
        // JSON body carrying the amount and the payment type
        val payload = JsonPayload()
        payload.addNumber("money", money)
        payload.addString("payType", payType)
        // The payload is sent as a raw JSON body, so money reaches the server as a JSON number
        // rather than a form field.
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), payload.toString())
        request({
            HttpRequestManger.apiService().postRecharge(requestBody)
        }, {
            payInfo.postValue(it)
        }, {
            // A failed recharge only shows a toast. payInfo keeps its last value, so observers
            // receive no failure signal.
            ToastHelper(MyApplication.context, it.errorMsg.toString()).show()
        })
    }
}

package com.talmefen.app.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.base.MyApplication
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.personal.bean.UserInfoBean
import com.wuzheng.carowner.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import json.JsonPayload
import okhttp3.MediaType
import okhttp3.RequestBody
import toast.ToastHelper

/**
 * Observers of userInfo and payInfo are updated only when a request succeeds; a failure leaves the
 * last value in place and only shows a toast.
 */
class MyWalletViewModel : BaseViewModel() {

    val userInfo = MutableLiveData<UserInfoBean>()

    val payInfo = MutableLiveData<PayInfoBean>()

    fun loadUserInfo(mobile: String) {
        request({
            HttpRequestManger.instance.getUserMyWallet(mobile)
        }, {
            userInfo.postValue(it)
        }, {
            ToastHelper(MyApplication.context, it.errorMsg.toString()).show()
        })
    }

    fun recharge(money: Number,
                 payType: String) {
        // JSON body carrying the amount and the payment type
        val request = JsonPayload()
        request.addNumber("money", money)
        request.addString("payType", payType)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), request.toString())
        request({
            HttpRequestManger.instance.postRecharge(requestBody)
        }, {
            payInfo.postValue(it)
        }, {
            ToastHelper(MyApplication.application, it.errorMsg.toString()).show()
        })
    }
}

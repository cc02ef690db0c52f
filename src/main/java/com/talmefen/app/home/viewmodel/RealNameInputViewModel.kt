package com.talmefen.app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import bus.LiveDataBus
import com.talmefen.app.base.MyApplication
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.callback.databind.BooleanObservableField
import com.milarix.basemvvm.callback.databind.StringObservableField
import com.milarix.basemvvm.ext.request
import json.RequestParams
import okhttp3.MediaType
import okhttp3.RequestBody
import toast.ToastHelper

/** 实名第一步：短信验证码与身份信息；提交成功后进入上传身份证 */
class RealNameInputViewModel : BaseViewModel() {
    /** 倒计时中 */
    val countdown = BooleanObservableField()
    val countdownString = StringObservableField("60秒后")
    /** 提交结果：true 通过 */
    val verifyResult = MutableLiveData<Boolean>()

    private fun toast(message: String?) = ToastHelper(MyApplication.instance, message).show()

    fun requestVerifyCode(phone: String) {
        request({ HttpRequestManger.apiService().getVerificationCode(phone) }, {}, { toast(it.errorMsg) })
    }

    fun realNameVerify(iccid: String, name: String, idCard: String, phone: String, code: String) {
        val params = RequestParams()
        params.put("iccid", iccid)
        params.put("name", name)
        params.put("idCard", idCard)
        params.put("phone", phone)
        params.put("code", code)
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        request({ HttpRequestManger.apiService().realNameVerify(body) }, {
            verifyResult.value = true
            LiveDataBus.getInstance().with("real_name_auth").value = "1"
        }, {
            verifyResult.value = false
            toast(it.errorMsg)
        })
    }
}

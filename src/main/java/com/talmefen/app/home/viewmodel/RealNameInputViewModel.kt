/*
 * `requestVerifyCode` only triggers the SMS; it reports nothing except errors. `realNameVerify`
 * posts the five identity fields as JSON. On success it sets `verifyDone` to true and broadcasts
 * "1" on the "real_name_auth" bus channel; on failure it sets `verifyDone` to false and shows a
 * toast. `countdown` and `countdownString` are data-binding fields that this class never changes.
 */
package com.talmefen.app.home.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import bus.LiveDataBus
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.utils.ToastUtils
import okhttp3.MediaType
import okhttp3.RequestBody

/** 实名认证第一步：验证码（60 秒倒计时）与身份信息；提交成功后进入身份证上传（"real_name_auth" = "1"） */
class RealNameInputViewModel : BaseViewModel() {
    val countdown = ObservableBoolean(false)
    val countdownString = ObservableField("60秒后")

    /** 一次提交结束（成功或失败） */
    val verifyDone = MutableLiveData<Boolean>()

    fun requestVerifyCode(phone: String) {
        // The success callback is empty, so nothing observable changes when the code is sent.
        request({ HttpRequestManger.apiService().getVerificationCode(phone) }, {}, { ToastUtils.showToast(it.errorMsg) })
    }

    fun realNameVerify(iccid: String, name: String, idCard: String, phone: String, code: String) {
        val body = JsonObject().apply {
            addProperty("iccid", iccid)
            addProperty("name", name)
            addProperty("idCard", idCard)
            addProperty("phone", phone)
            addProperty("code", code)
        }
        request({
            HttpRequestManger.apiService().realNameVerify(RequestBody.create(MediaType.parse("application/json"), body.toString()))
        }, {
            verifyDone.value = true
            // This is a String channel; UploadIdCardViewModel later posts "2" on the same key.
            LiveDataBus.getInstance().with("real_name_auth", String::class.java).value = "1"
        }, {
            verifyDone.value = false
            ToastUtils.showToast(it.errorMsg)
        })
    }
}

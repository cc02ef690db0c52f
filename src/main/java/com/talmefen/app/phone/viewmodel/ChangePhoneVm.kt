/*
 * Drives the change-phone screen. sendVerifyCode and changePhone both go through send, which emits
 * LOADING and then SUCCESS or ERROR on its own LiveData, so the two calls report independently.
 * changePhone posts a JSON body with the old phone, the new phone and the code. The observable
 * fields hold the countdown label, the countdown flag and the title for data binding.
 */
package com.talmefen.app.phone.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mvvm.uistate.ErrorInfo
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import com.talmefen.app.data.repository.request.HttpRequestManger
import okhttp3.MediaType
import okhttp3.RequestBody

/** 换绑手机号：向新号码发验证码（60 秒倒计时），再提交原号码、新号码与验证码 */
class ChangePhoneVm : BaseViewModel() {
    /**
     * The initial label text; countdown starts as false.
     */
    val countdownString = ObservableField("60秒后")
    val countdown = ObservableBoolean(false)
    val titleName = ObservableField<String?>()

    private val sendCode = MutableLiveData<PageState>()
    val sendCodeState: LiveData<PageState> = sendCode
    private val change = MutableLiveData<PageState>()
    val changePhoneState: LiveData<PageState> = change

    fun sendVerifyCode(phone: String) = send(sendCode) { HttpRequestManger.apiService().getVerificationCode(phone) }

    fun changePhone(oldPhone: String, newPhone: String, code: String) {
        // Gson builds the body and escapes the values, giving the form
        // {"oldPhone":…,"newPhone":…,"verificationCode":…}.
        val body = JsonObject().apply {
            addProperty("oldPhone", oldPhone)
            addProperty("newPhone", newPhone)
            addProperty("verificationCode", code)
        }
        send(change) {
            HttpRequestManger.apiService().changePhone(RequestBody.create(MediaType.parse("application/json"), body.toString()))
        }
    }

    private fun send(state: MutableLiveData<PageState>, call: suspend () -> com.milarix.basemvvm.network.BaseResponse<Any?>) {
        state.value = PageState.LOADING
        // Only the outcome matters here; the response data is not read.
        request(call, { state.value = PageState.SUCCESS }, {
            // errCode is turned into a string, and a null errorMsg becomes empty for ErrorInfo.
            state.value = PageState.ERROR.apply { errorInfo = ErrorInfo(it.errCode.toString(), it.errorMsg ?: "") }
        })
    }
}

package com.talmefen.app.home.viewmodel

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import bus.LiveDataBus
import com.talmefen.app.base.MyApplication
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import json.RequestParams
import okhttp3.MediaType
import okhttp3.RequestBody
import toast.ToastHelper

/** 实名第二步：上传身份证两面，成功后进入视频认证 */
class UploadIdCardViewModel : BaseViewModel() {
    val uploaded = MutableLiveData<Boolean>()

    fun uploadIdCard(iccid: String, front: ByteArray, back: ByteArray) {
        val params = RequestParams()
        params.put("iccid", iccid)
        params.put("front", Base64.encodeToString(front, Base64.NO_WRAP))
        params.put("back", Base64.encodeToString(back, Base64.NO_WRAP))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        request({ HttpRequestManger.apiService().uploadIdCard(body) }, {
            uploaded.value = true
            LiveDataBus.getInstance().with("real_name_auth").value = "2"
        }, {
            uploaded.value = false
            ToastHelper(MyApplication.instance, it.errorMsg).show()
        })
    }
}

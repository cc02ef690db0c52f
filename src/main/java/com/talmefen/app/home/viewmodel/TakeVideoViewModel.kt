package com.talmefen.app.home.viewmodel

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import app.mvvm.uistate.ErrorInfo
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.idcard.bean.IdCardCaptureConfig
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import json.RequestParams
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/** 视频认证页的状态：配置与朗读提示 */
data class TakeVideoUiState(val pageState: PageState, val config: IdCardCaptureConfig? = null, val message: String? = null)

/** 实名第三步：视频配置与视频上传 */
class TakeVideoViewModel : BaseViewModel() {
    val uiState = MutableLiveData<TakeVideoUiState>()
    val uploadSuccess = MutableLiveData<Boolean>()

    fun loadVideoConfig(iccid: String) {
        uiState.value = TakeVideoUiState(PageState.LOADING)
        request({ HttpRequestManger.apiService().getVideoConfig(iccid) }, {
            uiState.value = TakeVideoUiState(PageState.SUCCESS, it, it?.message)
        }, {
            uiState.value = TakeVideoUiState(PageState.ERROR.apply { errorInfo = ErrorInfo(it.errCode.toString(), it.errorMsg ?: "") })
        })
    }

    fun saveVideo(iccid: String, id: String, file: File) {
        val params = RequestParams()
        params.put("iccid", iccid)
        params.put("id", id)
        params.put("video", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
        val body = RequestBody.create(MediaType.parse("application/json"), params.toString())
        request({ HttpRequestManger.apiService().saveVideo(body) }, { uploadSuccess.value = it == true }, {
            com.talmefen.app.utils.ToastUtils.showToast(it.errorMsg)
            uploadSuccess.value = false
        })
    }
}

/*
 * `loadVideoConfig` moves `uiState` through LOADING, then either SUCCESS (carrying the config and
 * its message) or ERROR. `saveVideo` reads the recorded file, Base64-encodes it off the main
 * thread and posts it together with `iccid` and `id`. It reports the outcome through
 * `uploadSuccess`.
 */
package com.talmefen.app.home.viewmodel

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mvvm.uistate.ErrorInfo
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.uistate.PageState
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.idcard.bean.IdCardCaptureConfig
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/** 视频认证页的状态：查询配置的进度、配置与朗读提示 */
data class TakeVideoUiState(val pageState: PageState, val config: IdCardCaptureConfig? = null, val message: String? = null)

/** 视频认证：查询录制配置，上传录好的视频 */
class TakeVideoViewModel : BaseViewModel() {
    val uiState = MutableLiveData<TakeVideoUiState>()
    val uploadSuccess = MutableLiveData<Boolean>()

    fun loadVideoConfig(iccid: String) {
        uiState.value = TakeVideoUiState(PageState.LOADING)
        request({ HttpRequestManger.apiService().getVideoConfig(iccid) }, {
            // The config may be null here; message is then null as well.
            uiState.value = TakeVideoUiState(PageState.SUCCESS, it, it?.message)
        }, {
            // errorInfo is set on the value PageState.ERROR returns; the error code becomes a
            // string, and a null errorMsg becomes "".
            uiState.value = TakeVideoUiState(PageState.ERROR.apply { errorInfo = ErrorInfo(it.errCode.toString(), it.errorMsg ?: "") })
        })
    }

    fun saveVideo(iccid: String, id: String, file: File) {
        // The request is started only after encoding has finished inside this coroutine.
        viewModelScope.launch {
            val body = JsonObject().apply {
                addProperty("iccid", iccid)
                addProperty("id", id)
                // The whole file is read into memory on the IO dispatcher. Base64 output is about
                // 4/3 of the input, so a 9 MB video becomes about 12 MB of text. NO_WRAP keeps it
                // on one line.
                addProperty("video", withContext(Dispatchers.IO) { Base64.encodeToString(file.readBytes(), Base64.NO_WRAP) })
            }
            request({
                HttpRequestManger.apiService().saveVideo(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            }, { uploadSuccess.value = true }, {
                ToastUtils.showToast(it.errorMsg)
                // The toast is shown before the flag is set to false.
                uploadSuccess.value = false
            })
        }
    }
}

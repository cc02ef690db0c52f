/*
 * `uploadIdCard` reads both images from their Uris on the IO dispatcher and places them as Base64
 * strings in one JSON body. It then posts the body. Success sets `uploadDone` to true and posts
 * "2" on the "real_name_auth" channel; failure sets `uploadDone` to false and shows a toast.
 */
package com.talmefen.app.home.viewmodel

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bus.LiveDataBus
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import com.talmefen.app.base.MyApplication
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody

/** 实名认证第二步：上传身份证两面；成功后进入视频认证（"real_name_auth" = "2"） */
class UploadIdCardViewModel : BaseViewModel() {
    val uploadDone = MutableLiveData<Boolean>()

    fun uploadIdCard(iccid: String, front: Uri, back: Uri) {
        viewModelScope.launch {
            // The whole JSON build runs on IO, because base64 reads image bytes through the
            // ContentResolver.
            val body = withContext(Dispatchers.IO) {
                JsonObject().apply {
                    addProperty("iccid", iccid)
                    addProperty("front", base64(front))
                    addProperty("back", base64(back))
                }
            }
            request({
                HttpRequestManger.apiService().uploadIdCard(RequestBody.create(MediaType.parse("application/json"), body.toString()))
            }, {
                uploadDone.value = true
                LiveDataBus.getInstance().with("real_name_auth", String::class.java).value = "2"
            }, {
                uploadDone.value = false
                ToastUtils.showToast(it.errorMsg)
            })
        }
    }

    private fun base64(uri: Uri): String =
        Base64.encodeToString(MyApplication.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }, Base64.NO_WRAP)
}

/*
 * `startCapture` registers a one-shot launcher on the activity's result registry, launches the
 * capture intent and returns itself, so `onResult` can be chained. The callback is read only when
 * the result arrives, so setting it right after `startCapture` is enough. A new `startCapture`
 * unregisters any earlier launcher, and each launcher unregisters itself when its result arrives.
 * The activity must be a ComponentActivity, or the cast throws ClassCastException.
 */
package com.talmefen.app.idcard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

/**
 * 拍摄或选择身份证照片、录制认证视频：交给相机（或相册）应用，结果以 Uri 交回 onResult。
 * 取消或失败时交回 null。
 */
class IdCardCaptureManager {
    private var callback: ((Uri?) -> Unit)? = null
    private var launcher: ActivityResultLauncher<Intent>? = null

    fun startCapture(activity: Activity, config: Bundle, type: IdCardCaptureType): IdCardCaptureManager {
        val host = activity as ComponentActivity
        launcher?.unregister()
        // Registering through the registry with an explicit key allows this call at any time; the
        // key includes the type, for example "idcard_capture_FRONT".
        launcher = host.activityResultRegistry.register("idcard_capture_$type", ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            launcher = null
            val data = result.data
            // If the result is not OK, the value is null. Otherwise a data Uri (gallery or video)
            // wins. Failing that, a thumbnail Bitmap in the "data" extra is saved to a file. With
            // neither, the value is null.
            val uri = if (result.resultCode != Activity.RESULT_OK) null
            else data?.data ?: (data?.extras?.get("data") as? Bitmap)?.let { save(activity, it, type) }
            callback?.invoke(uri)
        }
        launcher!!.launch(captureIntent(config, type))
        return this
    }

    fun onResult(callback: (Uri?) -> Unit) {
        this.callback = callback
    }

    private fun captureIntent(config: Bundle, type: IdCardCaptureType): Intent {
        if (type == IdCardCaptureType.VIDEO) {
            return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.getInt("videoQuality", 1))
        }
        // 身份证：拍照，或从相册选一张
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // BACK, and any type other than FRONT, gets the national-emblem title; the camera is added
        // as an extra choice beside the gallery picker.
        return Intent.createChooser(pick, if (type == IdCardCaptureType.FRONT) "身份证人像面" else "身份证国徽面")
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE)))
    }

    /** 相机只交回缩略图时，存成文件再交出 */
    private fun save(activity: Activity, bitmap: Bitmap, type: IdCardCaptureType): Uri {
        // There is one fixed name per type, for example idcard_front.jpg, so a new capture
        // overwrites the previous file.
        val file = File(activity.cacheDir, "idcard_${type.name.lowercase()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}

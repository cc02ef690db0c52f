package com.talmefen.app.idcard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** 拍摄或选取身份证照片、录制认证视频：交给系统相机或相册，结果为文件 Uri（取消为 null） */
class IdCardCaptureManager {

    class Capture {
        private var callback: ((Uri?) -> Unit)? = null

        fun onResult(callback: (Uri?) -> Unit) {
            this.callback = callback
        }

        internal fun deliver(uri: Uri?) {
            callback?.invoke(uri)
        }
    }

    /** config：videoQuality 为录制质量（0 低，1 高） */
    fun startCapture(activity: Activity, config: Bundle, type: IdCardCaptureType): Capture {
        val intent = if (type == IdCardCaptureType.VIDEO) {
            Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.getInt("videoQuality", 1))
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val fragment = CaptureFragment()
        fragment.capture = Capture()
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, "id_card_capture").commitNow()
        fragment.launcher.launch(intent)
        return fragment.capture!!
    }

    class CaptureFragment : Fragment() {
        var capture: Capture? = null
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            capture?.deliver(if (result.resultCode == Activity.RESULT_OK) result.data?.data else null)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}

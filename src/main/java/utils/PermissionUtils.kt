/*
 * Checks the camera permission and asks the system for whatever is still missing through a
 * headless fragment's activity-result launcher, then reports the outcome through one callback.
 * init fixes the list to the camera and needs the activity to be a FragmentActivity, or the cast
 * throws. request commits the fragment synchronously, so it has to run on the main thread.
 */
package utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** 运行时权限（扫码用的相机）：已授予时直接回调，否则经一个不可见的 Fragment 申请 */
class PermissionUtils private constructor(
    private val activity: FragmentActivity,
    private val permissions: List<String>,
) {
    fun request(callback: (isAllGranted: Boolean, granted: List<String>, deniedForever: List<String>) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback(true, permissions, emptyList())
            return
        }
        val fragment = RequestFragment()
        fragment.onResult = { result ->
            val granted = permissions.filter { it !in missing || result[it] == true }
            val deniedForever = missing.filter {
                // A refusal with no rationale left to show counts as denied forever.
                result[it] != true && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            callback(granted.size == permissions.size, granted, deniedForever)
        }
        // commitNow attaches the fragment before launch, because a result launcher cannot be
        // launched before its fragment is created.
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNow()
        fragment.launcher.launch(missing.toTypedArray())
    }

    class RequestFragment : Fragment() {
        var onResult: (Map<String, Boolean>) -> Unit = {}
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onResult(it)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        fun init(activity: Activity) = PermissionUtils(activity as FragmentActivity, listOf(Manifest.permission.CAMERA))
    }
}

/*
 * Wraps Android's runtime-permission checks for a given activity and permission name.
 */
package com.talmefen.app.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionUtils {
    companion object {
        fun isPermissionGranted(activity: Activity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(
                activity, permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun isPermissionPermanentlyDenied(activity: Activity, permission: String): Boolean {
            // The result is only the negation of the rationale flag, so it is also true when no
            // rationale is due for other reasons.
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }
}

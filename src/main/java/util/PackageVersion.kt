/*
 * PackageInfoCompat merges the version code's parts into one long, and a NameNotFoundException
 * becomes -1.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** 已安装应用的版本号；未安装时为 -1 */
fun Context.getVersionCode(packageName: String): Long = try {
    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
} catch (e: PackageManager.NameNotFoundException) {
    -1
}

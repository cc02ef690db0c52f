package com.talmefen.app.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.talmefen.app.base.MyApplication

object AppUtils {
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** 用系统浏览器打开链接；没有可用的浏览器时提示 */
    fun openBrowser(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            ToastUtils.showToast("未找到可用的浏览器")
        }
    }

    /** 本机是否安装了该包名的应用 */
    fun isAppInstalled(packageName: String): Boolean = try {
        MyApplication.context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** 本机的设备 id（ANDROID_ID），崩溃上报按设备归类 */
    fun getDeviceId(): String =
        Settings.Secure.getString(MyApplication.context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}

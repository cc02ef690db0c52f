package com.talmefen.app.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object AppUtils {
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

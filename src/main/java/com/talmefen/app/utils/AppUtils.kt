/*
 * Stateless helpers for package info, opening links, the device id and number formatting, plus one
 * piece of shared state: the last allowed click time. The formatters build BigDecimal from decimal
 * text, so 1.005f rounds half up to 1.01 rather than to the binary value's 1.00. toPlainString
 * keeps a value like 100 from printing as 1E+2 once trailing zeros are stripped. The flow helpers
 * all delegate to formatAmount.
 */
package com.talmefen.app.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.talmefen.app.base.MyApplication
import java.math.BigDecimal
import java.math.RoundingMode

object AppUtils {
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** 用系统浏览器打开链接；没有可用的浏览器时提示 */
    fun openBrowser(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; any exception
            // while starting shows the same toast.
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

    /** 保留两位小数（四舍五入） */
    @JvmStatic
    fun roundValue(value: Float): Float = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()

    /** 最多两位小数，去掉末尾的 0 */
    @JvmStatic
    fun formatNumber(value: Float): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** 金额：最多两位小数，去掉末尾的 0（100.0 -> "100"，9.9 -> "9.9"） */
    @JvmStatic
    fun formatAmount(value: Double): String =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** 显示的卡号：有完整卡号用完整卡号，否则用短号 */
    @JvmStatic
    fun formatCardNum(iccid: String?, iccidShort: String?): String =
        iccid?.takeIf { it.isNotBlank() } ?: iccidShort.orEmpty()

    /** 剩余流量（GB），最多两位小数 */
    @JvmStatic
    fun formatLeaveFlow(gb: Double): String = formatAmount(gb)

    /** 已用流量（GB），最多两位小数 */
    @JvmStatic
    fun formatUsedFlow(gb: Double): String = formatAmount(gb)

    /** 已用占比（百分数，最多两位小数）；剩余为负按 0 计，总量为 0 时为 "0" */
    @JvmStatic
    fun formatFlowPercent(used: Double, leave: Double): String {
        // With used 1 and leave 2 the total is 3, giving 33.33. A negative leave such as -1 with
        // used 3 leaves the total at 3, giving 100.
        val total = used + leave.coerceAtLeast(0.0)
        return if (total <= 0) "0" else formatAmount(used * 100 / total)
    }

    /**
     * Shared by every caller of isClickAllowed, so the 800 ms window covers all buttons together,
     * not each one separately.
     */
    private var lastClickTime = 0L

    /** 防重复点击：距上次放行不足 800ms 时返回 false */
    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        // A rejected click does not move the window: clicks at 0, 500 and 900 ms allow the first
        // and the third.
        if (now - lastClickTime < 800) return false
        lastClickTime = now
        return true
    }

    /** null 或空串 */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}

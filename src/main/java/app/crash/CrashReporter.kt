/*
 * Initialises Bugly crash reporting with a user strategy that tags each report with this device's
 * id and model, passing AppConfig's debug mode flag.
 */
package app.crash

import android.os.Build
import android.text.TextUtils
import com.talmefen.app.base.MyApplication
import com.talmefen.app.utils.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import config.AppConfig

/**
 * 使用腾讯 bugly 进行错误上报捕获
 */
object CrashReporter {
    fun initCrashReport() {
        if (TextUtils.isEmpty("YOUR_BUGLY_APP_ID")) return
        val userStrategy = CrashReport.UserStrategy(MyApplication.context)
        userStrategy.setDeviceID(AppUtils.getDeviceId())
        // Brand and model are joined by a hyphen, so brand A and model B are reported as A-B.
        userStrategy.setDeviceModel(Build.BRAND + "-" + Build.MODEL)
        CrashReport.initCrashReport(
            MyApplication.context,
            "YOUR_BUGLY_APP_ID",
            AppConfig.MODE_DEBUG,
            userStrategy
        )
    }
}

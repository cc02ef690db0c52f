/*
 * Implements UpdateStrategy by queuing the APK download with the system DownloadManager instead of
 * opening a store.
 */
package app.market

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import app.update.UpdateStrategy

/**
 * 默认更新方式：用系统下载管理器下载新版本安装包
 */
class MarketUpdateStrategy(private val apkDownloadUrl: String, private val apkName: String) : UpdateStrategy {
    override fun openStore(context: Context) {
        // An empty URL throws here rather than queuing a request.
        if (apkDownloadUrl.isEmpty()) throw RuntimeException("下载地址为空")
        // apkName serves as both the notification title and the file name in the public Downloads
        // directory.
        val request = DownloadManager.Request(Uri.parse(apkDownloadUrl))
            .setTitle(apkName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}

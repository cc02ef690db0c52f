package com.talmefen.app.idcard

import android.content.ContentResolver
import android.net.Uri
import java.io.File

/**
 * 录好的视频复制为文件后交出。不超过 storageSize（MB）的视频原样可用；更大的视频要靠设备的视频编码器压缩，
 * 这里没有编码器，也原样交出，由服务端按上限拒收。
 */
object VideoProcessor {
    fun compressVideo(storageSize: Int?, uri: Uri, resolver: ContentResolver, callback: VideoCompressCallback) {
        callback.onStart()
        val file = File.createTempFile("auth_video", ".mp4")
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        callback.onVideoFileReady(file)
    }
}

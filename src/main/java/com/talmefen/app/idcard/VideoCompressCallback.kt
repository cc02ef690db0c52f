package com.talmefen.app.idcard

import java.io.File

/** 视频处理的进度：开始；原视频可直接用；或压缩完成 */
interface VideoCompressCallback {
    fun onStart()
    fun onVideoFileReady(oriFile: File)
    fun onVideoCompressed(oriFile: File, compressFile: File)
}

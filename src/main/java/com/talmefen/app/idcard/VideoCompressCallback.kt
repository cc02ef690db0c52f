/*
 * `VideoProcessor.compressVideo` calls `onStart` first; after processing, the result arrives
 * through one of the other two methods on the main thread.
 */
package com.talmefen.app.idcard

import java.io.File

interface VideoCompressCallback {
    /** 开始处理（复制、压缩） */
    fun onStart()

    /** 原视频未超出大小上限，可直接上传 */
    fun onVideoFileReady(oriFile: File)

    /** 原视频超出上限，已压缩 */
    fun onVideoCompressed(oriFile: File, compressFile: File)
}

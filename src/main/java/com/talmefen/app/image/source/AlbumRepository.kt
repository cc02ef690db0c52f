/*
 * Saves a bitmap to the device's pictures collection as a timestamped JPEG. addBitmapToAlbum
 * builds the file name on the caller's dispatcher, then runs saveToAlbum on the IO dispatcher.
 * saveToAlbum asks BitmapSaver.insertImage for a content Uri and returns a FAIL result with a
 * message when it gets none. Otherwise it writes the bitmap through that Uri and returns SUCCESS
 * carrying the bitmap.
 */
package com.talmefen.app.image.source

import album.AlbumResult
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.talmefen.app.image.bean.AddAlbumResult
import app.imagepreview.BitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AlbumRepository {

    /**
     * 将bitmap添加到相册
     */
    suspend fun addBitmapToAlbum(context: Context, bitmap: Bitmap): AlbumResult {
        // The pattern goes down to milliseconds, so two saves within the same second still get
        // different names.
        val imageName = "bj_Screenshot_${
            SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()
            ).format(Date())
        }.jpg"
        return withContext(Dispatchers.IO) {
            saveToAlbum(context, bitmap, imageName)
        }
    }

    /**
     * 将bitmap添加到相册
     */
    private fun saveToAlbum(context: Context, bitmap: Bitmap, imageName: String): AlbumResult {
        val pictureUri = BitmapSaver.insertImage(
            bitmap, context, imageName, Environment.DIRECTORY_PICTURES, 100
        ) ?: return AlbumResult(
            AddAlbumResult.FAIL, null, "uri是空"
        )

        // The use block closes the stream after compress; a null stream skips the write.
        context.contentResolver.openOutputStream(pictureUri)?.use {
            //压缩成JPEG格式,质量为100%并输出
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return AlbumResult(
            AddAlbumResult.SUCCESS, bitmap, null
        )
    }
}

/*
 * Compresses each picked image for the picture selector and reports its new path, keyed by the
 * source URI string.
 */
package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File

/** 选图后压缩：长边缩到 1280 以内，存为 JPEG；失败时回调 null，用原图 */
class ImageCompressEngine : CompressFileEngine {
    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        for (uri in source) {
            call?.onCallback(uri.toString(), compress(context, uri))
        }
    }

    private fun compress(context: Context, uri: Uri): String? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first decode reads only the dimensions; the stream is then reopened because
        // decoding consumed it.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample size until the long side fits: 4000 px gives 2000 at 2 and 1000 at 4,
        // so sample ends at 4.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
        bitmap?.let {
            val out = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
            // Writes a JPEG at quality 80 into the cache directory, named after the current time.
            out.outputStream().use { stream -> it.compress(Bitmap.CompressFormat.JPEG, 80, stream) }
            out.absolutePath
        }
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val MAX_SIDE = 1280
    }
}

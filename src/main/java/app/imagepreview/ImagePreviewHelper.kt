/*
 * Opens a full-screen image preview through GPreviewBuilder, from an Activity or a Fragment, for
 * one URL or a whole list, and saves a remote image to the device. The list methods turn caller
 * items into PreviewImageEntity objects, each with a start rect, and hand them to openPreview or
 * openPreviewForFragment. downloadImage starts a Glide request whose listener, ImageSaveListener,
 * writes the returned File through BitmapSaver on a new thread. It then posts the outcome back
 * through the shared mainHandler. So a save result reaches DownloadListener on the main thread,
 * while a load failure or a null File is reported directly inside the Glide callback.
 */
package app.imagepreview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talmefen.app.image.PreviewImageEntity
import com.talmefen.app.utils.DensityUtils
import com.norranex.imagepreview.GPreviewBuilder

import java.io.File
import java.util.Locale

object ImagePreviewHelper {

    /**
     * Bound to the main looper, so save results computed on a background thread reach the
     * DownloadListener on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Picks the extension for a saved image from the end of the URL, ignoring case: "A.PNG" gives
     * "png", while anything else, such as "a.webp" or "a.png?x=1", falls back to "jpg".
     */
    private fun extensionOf(url: String): String {
        val lower = url.lowercase(Locale.ROOT)
        return when {
            lower.endsWith(".png") -> "png"
            lower.endsWith(".jpg") -> "jpg"
            lower.endsWith(".jpeg") -> "jpeg"
            else -> "jpg"
        }
    }

    /**
     * Starts the preview at currentIndex with a number indicator; currentIndex is a position in
     * imageUrls, not in any caller list.
     */
    fun openPreview(activity: Activity, imageUrls: List<PreviewImageEntity>, currentIndex: Int) {
        GPreviewBuilder.from(activity)
            .setCurrentIndex(currentIndex)
            .setData(imageUrls)
            .setSingleFling(true)
            .setType(GPreviewBuilder.IndicatorType.Number)
            .start()
    }

    /**
     * Fragment twin of openPreview, with the same settings.
     */
    fun openPreviewForFragment(fragment: Fragment, imageUrls: List<PreviewImageEntity>, currentIndex: Int) {
        GPreviewBuilder.from(fragment)
            .setCurrentIndex(currentIndex)
            .setData(imageUrls)
            .setSingleFling(true)
            .setType(GPreviewBuilder.IndicatorType.Number)
            .start()
    }

    /**
     * Previews one URL, animating from rect; a null or empty URL opens nothing and reports
     * nothing.
     */
    fun previewSingleImage(activity: Activity, url: String?, rect: Rect) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        val entity = PreviewImageEntity(url)
        entity.rect = rect

        GPreviewBuilder.from(activity)
            .setCurrentIndex(0)
            .setSingleData(entity)
            .setSingleFling(true)
            .setType(GPreviewBuilder.IndicatorType.Number)
            .start()
    }

    /**
     * Fragment twin of previewSingleImage, with the same early return on an empty URL.
     */
    fun previewSingleImageForFragment(fragment: Fragment, url: String?, rect: Rect) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        val entity = PreviewImageEntity(url)
        entity.rect = rect

        GPreviewBuilder.from(fragment)
            .setCurrentIndex(0)
            .setSingleData(entity)
            .setSingleFling(true)
            .setType(GPreviewBuilder.IndicatorType.Number)
            .start()
    }

    /**
     * This call returns at once; the saving happens in ImageSaveListener once Glide delivers a
     * File.
     */
    fun downloadImage(context: Context, url: String, listener: DownloadListener) {
        Glide.with(context).A().load(url).p1(ImageSaveListener(listener, url, context)).C1()
    }

    fun <T> previewFromList(
        activity: Activity,
        list: List<T>,
        view: View,
        position: Int,
        getUrl: (T) -> String
    ) {
        // Builds the preview list from any item type and drops items whose URL is empty. For
        // example, URLs ["", "a", "b"] with position 2 give entries a and b, and currentIndex 1.
        val imageUrls = ArrayList<PreviewImageEntity>()
        var currentIndex = 0
        list.forEachIndexed { index, imageEntity ->
            val url = getUrl(imageEntity)
            if (index == position) {
                if (TextUtils.isEmpty(url)) {
                    return@forEachIndexed
                }
                val mRect = Rect()
                // The tapped view's on-screen bounds become this entry's start rect, so the
                // preview opens from the tapped thumbnail.
                view.getGlobalVisibleRect(mRect)

                val entity = PreviewImageEntity(url)
                entity.rect = mRect
                imageUrls.add(entity)
                // Set only when the tapped item has a URL. Otherwise the preview opens at index 0.
                // It counts in the preview list, which leaves out the items with an empty URL.
                currentIndex = imageUrls.size - 1
            } else {
                if (TextUtils.isEmpty(url)) {
                    return@forEachIndexed
                }
                val entity = PreviewImageEntity(url)

                // Images other than the tapped one open from a small area near the screen centre
                val rectTemp = Rect()
                // Example: on a 1080 by 1920 screen, halfWidth is 540, top and bottom are both
                // 920, and left and right are both 500, so the rect has zero width and height.
                val halfWidth = DensityUtils.screenWidth() / 2
                rectTemp.top = DensityUtils.screenHeight() / 2 - 40
                rectTemp.bottom = rectTemp.top
                rectTemp.left = halfWidth - 40
                rectTemp.right = rectTemp.left
                entity.rect = rectTemp
                imageUrls.add(entity)
            }
        }
        // If every URL was empty, nothing is opened.
        if (!imageUrls.isEmpty()) {
            openPreview(activity, imageUrls, currentIndex)
        }
    }

    /**
     * Same steps as previewFromList, but it opens through the fragment; see that method's example
     * for how the indices shift.
     */
    fun <T> previewFromListInFragment(
        fragment: Fragment,
        list: List<T>,
        view: View,
        position: Int,
        getUrl: (T) -> String
    ) {
        val imageUrls = ArrayList<PreviewImageEntity>()
        var currentIndex = 0
        list.forEachIndexed { index, imageEntity ->
            val url = getUrl(imageEntity)
            if (index == position) {
                if (TextUtils.isEmpty(url)) {
                    return@forEachIndexed
                }
                val mRect = Rect()
                view.getGlobalVisibleRect(mRect)

                val entity = PreviewImageEntity(url)
                entity.rect = mRect
                imageUrls.add(entity)
                currentIndex = imageUrls.size - 1
            } else {
                if (TextUtils.isEmpty(url)) {
                    return@forEachIndexed
                }
                val entity = PreviewImageEntity(url)

                // Images other than the tapped one open from a small area near the screen centre
                val rectTemp = Rect()
                val halfWidth = DensityUtils.screenWidth() / 2
                rectTemp.top = DensityUtils.screenHeight() / 2 - 40
                rectTemp.bottom = rectTemp.top
                rectTemp.left = halfWidth - 40
                rectTemp.right = rectTemp.left
                entity.rect = rectTemp
                imageUrls.add(entity)
            }
        }
        if (!imageUrls.isEmpty()) {
            openPreviewForFragment(fragment, imageUrls, currentIndex)
        }
    }

    /**
     * Glide listener that receives the downloaded File and turns the outcome into a single
     * DownloadListener call.
     */
    private class ImageSaveListener(
        private val listener: DownloadListener,
        private val url: String,
        private val context: Context
    ) : RequestListener<File> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide go on with its normal failure handling after the listener
            // has been told.
            listener.onFailure("图片下载失败，请联系客服")
            return false
        }

        override fun onResourceReady(
            resource: File?,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // A null File fails at once; otherwise the save runs on a new thread, so the file work
            // stays off the thread that delivered the callback.
            if (resource == null) {
                listener.onFailure("下载图片失败，File为空")
            } else {
                Thread {
                    saveFileAndNotify(url, resource, context, listener)
                }.start()
            }
            return false
        }

        companion object {

            private fun saveFileAndNotify(
                url: String,
                file: File,
                context: Context,
                listener: DownloadListener
            ) {
                // The file name joins a fixed prefix, the current time in milliseconds and
                // extensionOf(url); for example, time 12345 and a png URL give the prefix followed
                // by "12345.png".
                val uri = BitmapSaver.saveBitmap(
                    file,
                    context,
                    "zmy" + System.currentTimeMillis() + "." + extensionOf(url),
                    null
                )
                // A null uri from BitmapSaver counts as failure; both outcomes are posted to
                // mainHandler, so the listener runs on the main thread.
                if (uri == null) {
                    mainHandler.post {
                        notifyDownloadFailed(listener)
                    }
                } else {
                    mainHandler.post {
                        notifyDownloadSucceeded(listener)
                    }
                }
            }

            private fun notifyDownloadFailed(listener: DownloadListener) {
                listener.onFailure("下载图片失败，uri为空")
            }

            private fun notifyDownloadSucceeded(listener: DownloadListener) {
                listener.onSuccess()
            }
        }
    }
}

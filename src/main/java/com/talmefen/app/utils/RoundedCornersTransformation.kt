/*
 * Glide transformation that rounds bitmap corners by a radius converted once from dp to pixels.
 */
package com.talmefen.app.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** 圆角：radius 以 dp 计 */
class RoundedCornersTransformation(context: Context?, radius: Float) : BitmapTransformation() {
    /**
     * With no context the density is 1, so the radius is taken as pixels; otherwise 8 dp at
     * density 3 gives 24 px.
     */
    private val radiusPx = (radius * (context?.resources?.displayMetrics?.density ?: 1f)).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radiusPx)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The cache key, equals and hashCode all depend only on radiusPx, so Glide shares cached
        // results for equal pixel radii and keeps different radii apart.
        messageDigest.update("RoundedCornersTransformation$radiusPx".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransformation && other.radiusPx == radiusPx

    override fun hashCode() = radiusPx
}

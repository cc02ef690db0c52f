package com.talmefen.app.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** 圆角（radius 像素） */
class RoundedCornersTransformation(context: Context?, private val radius: Float) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius.toInt())

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransformation$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransformation && other.radius == radius

    override fun hashCode() = radius.hashCode()
}

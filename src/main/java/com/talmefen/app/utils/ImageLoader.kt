/*
 * Thin Glide wrappers that load a URL or a resource into an ImageView, optionally showing a
 * placeholder resource until the image arrives.
 */
package com.talmefen.app.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {

    @JvmStatic
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(context: Context, url: String, imageView: ImageView, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView)
    }
}

/*
 * Resolves colour and string resources through the application context, so callers need no
 * Activity.
 */
package com.talmefen.app.utils

import androidx.core.content.ContextCompat
import com.talmefen.app.base.MyApplication

object ColorUtils {

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(MyApplication.context, resId)

    @JvmStatic
    fun getString(resId: Int): String = MyApplication.context.getString(resId)
}

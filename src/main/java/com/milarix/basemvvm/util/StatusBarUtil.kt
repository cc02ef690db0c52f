/*
 * Looks up the platform dimen status_bar_height by name and returns 0 when no such resource id
 * exists.
 */
package com.milarix.basemvvm.util

import android.content.Context

object StatusBarUtil {

    /** 状态栏高度（px） */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

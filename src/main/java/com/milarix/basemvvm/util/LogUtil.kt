/*
 * Writes debug logs under the tag app, or a given tag, but only when AppConfig.MODE_DEBUG is true.
 */
package com.milarix.basemvvm.util

import android.util.Log
import config.AppConfig

object LogUtil {
    private const val TAG = "app"

    @JvmStatic
    fun log(msg: String) = log(TAG, msg)

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (AppConfig.MODE_DEBUG) Log.d(tag, msg)
    }
}

/*
 * Wraps one private SharedPreferences file, fetched through the application context on each
 * access.
 */
package com.talmefen.app.utils

import android.content.Context
import com.talmefen.app.base.MyApplication

/** 本地键值存储（token、domain 等），没有的键读出空串 */
object PrefsStore {
    private val prefs get() = MyApplication.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        // apply updates memory at once and writes to disk in the background; a null value removes
        // the key.
        prefs.edit().putString(key, value).apply()
    }
}

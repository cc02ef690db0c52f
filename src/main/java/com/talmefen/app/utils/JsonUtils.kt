/*
 * Parses JSON into a given class with one Gson instance that is reused across calls.
 */
package com.talmefen.app.utils

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String, cls: Class<T>): T = gson.fromJson(json, cls)
}

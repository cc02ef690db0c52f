/*
 * Copies the request body into an okio Buffer and reads it as UTF-8; writeTo may throw
 * IOException.
 */
package com.milarix.basemvvm.network.interceptor.logging

import okhttp3.Request
import okio.Buffer

object LogInterceptor {
    /** 请求体文本；没有请求体时为 "Empty/Null json content" */
    fun requestBody(request: Request): String {
        val body = request.body() ?: return "Empty/Null json content"
        return Buffer().also { body.writeTo(it) }.readUtf8()
    }
}

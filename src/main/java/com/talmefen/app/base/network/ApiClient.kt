/*
 * Builds one Retrofit instance lazily and reuses it until the base URL changes. Every service
 * shares a single OkHttpClient.
 */
package com.talmefen.app.base.network

import com.talmefen.app.base.network.intercepter.TokenAuthenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** 接口根地址与 Retrofit 客户端；每个请求都经 TokenAuthenticator 签名 */
object ApiClient {
    var baseUrl = "https://api.primary.example/"
        private set
    private var retrofit: Retrofit? = null
    private val okHttpClient by lazy { OkHttpClient.Builder().addInterceptor(TokenAuthenticator()).build() }

    @Synchronized
    fun setBaseUrl(url: String) {
        if (url != baseUrl) {
            baseUrl = url
            // Dropping the cached instance makes the next create call rebuild against the new URL.
            // Services created earlier keep the old one.
            retrofit = null
        }
    }

    @Synchronized
    fun <T> create(service: Class<T>): T = (retrofit ?: Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build().also { retrofit = it }).create(service)
}

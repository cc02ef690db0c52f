/*
 * Hands out service interfaces from ApiClient.create. The apiService property and
 * getRequestManager both go through apiService(); getImApiService does the same for ImApiService.
 */
package com.talmefen.app.data.repository.request

import com.talmefen.app.base.network.ApiClient
import com.talmefen.app.base.network.ApiService
import com.talmefen.app.chat.ImApiService

object HttpRequestManger {
    fun apiService(): ApiService = ApiClient.create(ApiService::class.java)

    val apiService: ApiService get() = apiService()

    fun getRequestManager(): ApiService = apiService()

    fun getImApiService(): ImApiService = ApiClient.create(ImApiService::class.java)
}

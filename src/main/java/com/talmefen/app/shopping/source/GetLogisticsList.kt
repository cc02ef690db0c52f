/*
 * Suspending wrapper that forwards phoneNum to the API service's logisticsList and returns its
 * result.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger

suspend fun getLogisticsList(phoneNum: String) =
    HttpRequestManger.apiService().logisticsList(phoneNum)

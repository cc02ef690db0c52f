/*
 * Suspending wrapper that passes a caller-built OkHttp RequestBody unchanged to the API service's
 * commodityList call.
 */
package com.talmefen.app.shopping.source

import com.talmefen.app.data.repository.request.HttpRequestManger
import okhttp3.RequestBody

suspend fun getCommodityList(requestBody: RequestBody) =
    HttpRequestManger.apiService().commodityList(requestBody)

/*
 * Hands a request body built by the caller to the API's updateWifiShow call, returning its untyped
 * response.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

suspend fun updateWifiShow(body: RequestBody): BaseResponse<Any?> {
    return HttpRequestManger
        .apiService()
        .updateWifiShow(body)
}

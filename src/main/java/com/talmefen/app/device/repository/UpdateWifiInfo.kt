/*
 * Forwards a caller-built request body to the API's updateWifiInfo call and returns its response
 * with untyped data.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

suspend fun updateWifiInfo(body: RequestBody): BaseResponse<Any?> {
    return HttpRequestManger
        .apiService()
        .updateWifiInfo(body)
}

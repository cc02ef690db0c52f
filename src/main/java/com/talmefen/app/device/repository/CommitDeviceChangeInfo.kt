/*
 * Sends a request body built by the caller to the service's commitDeviceChangeInfo call and
 * returns that response unchanged.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

suspend fun commitDeviceChangeInfo(body: RequestBody): BaseResponse<String?> {
    val service = HttpRequestManger.apiService()
    return service.commitDeviceChangeInfo(body)
}

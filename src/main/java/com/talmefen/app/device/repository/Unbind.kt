/*
 * Passes sn and mobile to the API's unbind call and returns its response, whose data is untyped.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse

suspend fun unbind(sn: String, mobile: String): BaseResponse<Any?> {
    return HttpRequestManger
        .apiService()
        .unbind(sn, mobile)
}

/*
 * Sends oldSn, newSn and orderNo to the API's updateChangeInfo call in that order, returning its
 * response with untyped data.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse

suspend fun updateChangeInfo(oldSn: String, newSn: String, orderNo: String): BaseResponse<Any?> {
    return HttpRequestManger
        .apiService()
        .updateChangeInfo(oldSn, newSn, orderNo)
}

/*
 * Sends a caller-built request body to deviceGetDataCouponCollectionForFree and returns the
 * response, whose data is typed Any? and never interpreted here.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

/**
 * 获取免费领取券
 */
suspend fun deviceGetDataCouponCollectionForFree(body: RequestBody): BaseResponse<Any?> {
    val service = HttpRequestManger.apiService()
    return service.deviceGetDataCouponCollectionForFree(body)
}

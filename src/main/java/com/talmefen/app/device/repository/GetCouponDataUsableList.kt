/*
 * Fetches the list of usable coupons by pairing the caller's request body with a fixed query flag
 * from AppConfig.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody
import config.AppConfig

/**
 * 可用列表
 */
suspend fun getCouponDataUsableList(
    body: RequestBody
): BaseResponse<MutableList<CouponDataUsableBean>?> {
    // The caller doesn't choose the flag, so every call sends the same value, and the returned
    // list may be null.
    return HttpRequestManger.apiService()
        .couponDataUsableList(AppConfig.QUERY_COUPON_DATA_FLAG, body)
}

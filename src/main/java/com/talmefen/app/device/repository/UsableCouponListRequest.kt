/*
 * Requests the coupons usable for a caller-built RequestBody: the body goes unchanged to
 * usableCouponList, and the returned BaseResponse types its CouponUsableListBean payload as
 * nullable.
 */
package com.talmefen.app.device.repository

import com.talmefen.app.base.network.ApiService
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.CouponUsableListBean
import com.milarix.basemvvm.network.BaseResponse
import okhttp3.RequestBody

internal class UsableCouponListRequest(private val body: RequestBody) {
    suspend operator fun invoke(): BaseResponse<CouponUsableListBean?> {
        val mService: ApiService =
            HttpRequestManger.getRequestManager()
        return mService.usableCouponList(body)
    }
}

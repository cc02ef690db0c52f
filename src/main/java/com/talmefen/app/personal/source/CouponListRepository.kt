/*
 * Fetches pages of coupons for one card by iccid and reports whether any usable data-activation
 * coupon exists. getList builds the JSON body and returns an ApiResult through executeRequest, and
 * hasCanUsedDataCoupon goes through the net cache to hasCanUsedDataCouponImpl, which makes up to
 * two getList calls.
 */
package com.talmefen.app.personal.source

import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.personal.bean.PreCardCouponListBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class CouponListRepository : BaseRepository() {


    /**
     * Page size sent with every getList request.
     */
    val size: Int = 10

    suspend fun getList(
        currentPage: Int,
        iccid: String,
        status: String,
        activityCouponType: Int
    ): ApiResult<PreCardCouponListBean> {
        // Paging fields sit at the top level and filters nest under model, e.g. page 1 sends
        // {"current":1,"model":{"iccid":…,"status":…,"activityCouponType":…},"size":10}.
        val json = JsonObject()
        val model = JsonObject()
        model.addProperty("iccid", iccid)
        model.addProperty("status", status)
        model.addProperty("activityCouponType", activityCouponType)
        json.addProperty("current", currentPage)
        json.add("model", model)
        json.addProperty("size", size)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
        return executeRequest { HttpRequestManger.apiService().getCouponList(requestBody) }
    }

    /**
     * 是否有可用的流量开通券
     */
    suspend fun hasCanUsedDataCoupon(iccid: String): Boolean {
        // The result is cached per iccid
        return CacheManager.netCache.getPureValue(iccid) {
            hasCanUsedDataCouponImpl(iccid)
        } ?: false
    }

    private suspend fun hasCanUsedDataCouponImpl(iccid: String): Boolean {
        // Only the first page of each status is checked, with coupon type 1, and any record is
        // enough. Status "2" is queried only when the status "1" call fails or returns no records.
        val voucherListResult = getList(1, iccid, "1", 1)
        if (voucherListResult is ApiResult.Success) {
            val dataList = voucherListResult.data?.records
            if (dataList?.isNotEmpty() == true) {
                return true
            }
        }
        val giftListResult = getList(1, iccid, "2", 1)
        if (giftListResult is ApiResult.Success) {
            val dataList = giftListResult.data?.records
            if (dataList?.isNotEmpty() == true) {
                return true
            }
        }

        // A failed request counts the same as an empty list, so errors give false and are not
        // passed on.
        return false
    }
}

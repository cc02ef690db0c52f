/*
 * Fetches the usable data coupons for a card by posting its iccid, msisdn and card number as a
 * JSON body.
 */
package com.talmefen.app.repository

import app.mvvm.result.ApiResult
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.repository.BaseRepository
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import config.AppConfig
import okhttp3.MediaType
import okhttp3.RequestBody

/** 当前卡可用的流量券 */
class CouponRepository : BaseRepository() {
    suspend fun fetchUsableCoupons(iccid: String, msisdn: String, cardNumber: String): ApiResult<MutableList<CouponDataUsableBean>?> {
        val body = JsonObject().apply {
            addProperty("iccid", iccid)
            addProperty("msisdn", msisdn)
            addProperty("cardNumber", cardNumber)
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString())
        // AppConfig.QUERY_COUPON_DATA_FLAG goes as the first argument, and BaseRepository's
        // executeRequest turns the response into an ApiResult success or error.
        return executeRequest { HttpRequestManger.apiService().couponDataUsableList(AppConfig.QUERY_COUPON_DATA_FLAG, requestBody) }
    }
}

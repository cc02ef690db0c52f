/*
 * Builds and sends card-related network requests for package info, usable coupons, package orders
 * and balance recharge. Each suspend method packs its arguments into a Gson JsonObject, serializes
 * it into an application/json OkHttp RequestBody, and passes a lambda calling the matching
 * HttpRequestManger.apiService() endpoint to BaseRepository's executeRequest, returning the
 * ApiResult it produces. The methods share no state and may be called in any order, but must run
 * inside a coroutine.
 */
package com.talmefen.app.card.repository

import android.text.TextUtils
import app.mvvm.result.ApiResult
import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.talmefen.app.promotion.bean.CouponUsableListBean
import com.talmefen.app.promotion.bean.PackageInfoBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import config.AppConfig

class CardRepository : BaseRepository() {

    /**
     * 可使用优惠券
     */
    suspend fun getCouponDataUsableList(agentPackageId: String, iccid: String, userId: String): ApiResult<List<CouponDataUsableBean>?> {
        val jsonObject = JsonObject().apply {
            addProperty("iccid", iccid)
            addProperty("agentPackageId", agentPackageId)
            addProperty("userId", userId)
        }
        // No charset is given in the media type, so OkHttp encodes the JSON string as UTF-8.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
        // Only this request passes a second argument, AppConfig.QUERY_COUPON_DATA_FLAG, alongside
        // the body.
        return executeRequest { HttpRequestManger.apiService().couponDataUsableList(AppConfig.QUERY_COUPON_DATA_FLAG,requestBody) }
    }

    /**
     *  续费、购买套餐包信息
     */
    suspend fun getPackageInfo(iccid: String, agentPackageId: String, packageId: String, effectType: String,limitUseSingle: Boolean): ApiResult<PackageInfoBean?> {
        val jsonObject = JsonObject().apply {
            addProperty("agentPackageId", agentPackageId)
            addProperty("iccid", iccid)
            addProperty("effectType", effectType)
            addProperty("packageId", packageId)
            // addProperty with a Boolean writes a JSON true/false rather than a string, unlike the
            // other fields here.
            addProperty("limitUseSingle", limitUseSingle)
        }
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
             jsonObject.toString()
        )
        // The HTTP call runs inside the executeRequest lambda, so its result reaches the caller as
        // an ApiResult.
        return executeRequest { HttpRequestManger.apiService().packageInfo(requestBody) }
    }

    /**
     * 续费/购买套餐包，可使用优惠券列表
     */
    suspend fun getUsableCouponList( agentPackageId: String, iccid: String, userId: String, sameMonthFlag: String): ApiResult<CouponUsableListBean?> {
        val jsonObject = JsonObject().apply {
            addProperty("agentPackageId", agentPackageId)
            addProperty("iccid", iccid)
            addProperty("userId", userId)
            // sameMonthFlag is forwarded as a JSON string exactly as the caller gives it.
            addProperty("sameMonthFlag", sameMonthFlag)
        }
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
        return executeRequest {
            HttpRequestManger.apiService().usableCouponList(requestBody)
        }
    }


    /**
     * 提交订单
     */
    suspend fun orderPackage(autoRenewal: Boolean?, effectType: String, iccid: String, packageId: String, payType: String,
                             couponId: String, participateCardType: String, flowCouponId: String, payForAnother: Boolean, agentPackageIdSpeed:String? = null): ApiResult<PayInfoBean?> {
        val jsonObject = JsonObject().apply {
            // A null autoRenewal leaves the key out of the body entirely instead of sending a JSON
            // null.
            if(autoRenewal != null){
                addProperty("autoRenewal", autoRenewal)
            }
            addProperty("effectType", effectType)
            addProperty("payType",payType)
            addProperty("iccid", iccid)
            addProperty("packageId", packageId)
            addProperty("couponId", couponId)
            addProperty("payForAnother", payForAnother)
            addProperty("participateCardType",  participateCardType)
            // alipay and orderSource are fixed values sent with every order, whatever the caller
            // passes.
            addProperty("alipay",  true)
            addProperty("orderSource",  "DemoClient")
            // TextUtils.isEmpty is true for both null and "", so flowCouponId "" omits the key
            // while "abc" sends it.
            if(!TextUtils.isEmpty(flowCouponId)){
                addProperty("flowCouponId",  flowCouponId)
            }
            // agentPackageIdSpeed defaults to null, so the key is sent only when a caller supplies
            // a non-empty value.
            if(!TextUtils.isEmpty(agentPackageIdSpeed)){
                addProperty("agentPackageIdSpeed",  agentPackageIdSpeed)
            }
            // This field is sent on every order, even when flowCouponId was left out.
            addProperty("useFLowCouponRule",  0)
        }
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
        return executeRequest { HttpRequestManger.apiService().orderPackage(requestBody) }
    }

    /**
     * Builds a recharge order with a fixed set of fields, several of them constant.
     */
    suspend fun recharge(money: Int, payType: String, iccid: String,payForAnother: Boolean): ApiResult<PayInfoBean?> {
        val jsonObject = JsonObject().apply {
            addProperty("payType", payType)
            addProperty("iccid", iccid)
            // orderPayType and userBalanceType are sent as JSON strings, not numbers.
            addProperty("orderPayType","1")
            addProperty("userBalanceType","1")
            addProperty("orderSource","DemoClient")
            // money is an Int, so it is serialized as a JSON number, for example 50 becomes 50.
            addProperty("money", money)
            addProperty("payForAnother", payForAnother)
            addProperty("alipay", true)
        }
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObject.toString()
        )
        return executeRequest { HttpRequestManger.apiService().recharge(requestBody) }
    }

}

/*
 * Sends order and payment requests to one of two backend variants, choosing on each call by
 * AppData.instance.isDeviceMode(): device mode uses device endpoints or DeviceCardRepository,
 * otherwise the legacy endpoints or CardRepository are used. Most methods either build a JSON body
 * or pass an id straight to HttpRequestManger.apiService() inside executeRequest, which wraps the
 * outcome in an ApiResult. queryPackageInfo chains two requests: it fetches the package first and
 * then, only when the package names an activity, fetches the activity detail from ActRepository.
 * queryOrderPayStatus reads and fills the shared OrderPayStatusCache, so a stored status skips the
 * network.
 */
package com.talmefen.app.promotion.source

import android.text.TextUtils
import cache.OrderPayStatusCache
import com.google.gson.JsonObject
import com.talmefen.app.base.network.AppData
import com.talmefen.app.card.repository.CardRepository
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.device.helper.ConvertHelper
import com.talmefen.app.device.repository.DeviceCardRepository
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.home.bean.PreCardPackageDetailBean
import com.talmefen.app.personal.bean.OrderListModel
import com.talmefen.app.personal.bean.OrderPayStatuBean
import com.talmefen.app.promotion.bean.CouponUsableListBean
import com.talmefen.app.promotion.bean.OrderBalanceBean
import com.talmefen.app.promotion.bean.PackageInfoWithPromotionBean
import com.talmefen.app.promotion.bean.PayOrderStatusBean
import com.talmefen.app.repository.MasterRepository
import com.milarix.basemvvm.base.repository.BaseRepository
import config.AppConfig
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

/**
 * Each instance builds its own four helper repositories when it is constructed, and keeps them for
 * its whole lifetime.
 */
class OrderRepository : BaseRepository() {

    /**
     * Used in device mode by payOrder and queryPackageInfo.
     */
    private val deviceCardRepository = DeviceCardRepository()

    /**
     * The non-device counterpart, used by payOrder and queryPackageInfo when device mode is off.
     */
    private val cardRepository = CardRepository()

    private val masterRepository = MasterRepository()

    /**
     * Supplies the activity detail that queryPackageInfo attaches to a package.
     */
    private val actRepository = ActRepository()

    /**
     * The mode is checked on every call, so a mode change between calls switches the endpoint
     * without recreating this repository.
     */
    suspend fun getCompositePayConfig(
        iccid: String
    ): ApiResult<Boolean?> {
        return if (AppData.instance.isDeviceMode()) {
            executeRequest {
                HttpRequestManger.apiService().getCompositePayConfig(iccid)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService().getCompositePayConfigLegacy(iccid)
            }
        }
    }

    suspend fun queryBalance(
        iccid: String,
        agentPackageId: String
    ): ApiResult<OrderBalanceBean?> {
        // Both branches send the same two-field body, {"agentPackageId": ..., "iccid": ...}; only
        // the endpoint differs.
        return if (AppData.instance.isDeviceMode()){
            val jsonObject = JsonObject()
            jsonObject.addProperty("agentPackageId",agentPackageId)
            jsonObject.addProperty("iccid",iccid)
            val req = jsonObject.toString()
            val body = RequestBody.create(MediaType.parse("application/json"), req)
            executeRequest {
                HttpRequestManger.apiService().queryBalance(body)
            }
        }else{
            val jsonObject = JsonObject()
            jsonObject.addProperty("agentPackageId",agentPackageId)
            jsonObject.addProperty("iccid",iccid)
            val req = jsonObject.toString()
            val body = RequestBody.create(MediaType.parse("application/json"), req)
            executeRequest {
                HttpRequestManger.apiService().queryBalanceLegacy(body)
            }
        }
    }

    suspend fun getOrderList(iccid: String): ApiResult<List<OrderListModel>?> {
        return if (AppData.instance.isDeviceMode()) {
            // Device orders come back in their own format and are converted to the common model
            when (val res = executeRequest { HttpRequestManger.apiService().getDeviceOrderList(iccid) }) {
                is ApiResult.Success -> {
                    // A successful device payload is converted, and an error result is passed
                    // through unchanged, so callers get the same ApiResult type in both modes.
                    ApiResult.Success(ConvertHelper.convertOrderList(res.data))
                }

                is ApiResult.Error -> res
            }
        } else {
            // In legacy mode the server list is returned as received, with no conversion.
            executeRequest { HttpRequestManger.apiService().getOrderList(iccid) }
        }
    }

    suspend fun getCouponUsableList(
        agentPackageId: String,
        iccid: String,
        userId: String,
        sameMonthFlag: String,
    ): ApiResult<CouponUsableListBean?> {

        // Pure delegation in the same argument order, with no mode check, so both modes go through
        // MasterRepository.
        return masterRepository.getCouponUsableList(
            agentPackageId, iccid, userId, sameMonthFlag
        )
    }

    suspend fun queryOrderPayInfo(
        agentPackageId: String,
        effectType: String,
        iccid: String,
        packageId: String
    ): ApiResult<PreCardPackageDetailBean?> {
        // All four arguments go into one JSON body as string properties, and there is no mode
        // branching.
        val jsonObject = JsonObject()
        jsonObject.addProperty("agentPackageId", agentPackageId)
        jsonObject.addProperty("effectType", effectType)
        jsonObject.addProperty("iccid", iccid)
        jsonObject.addProperty("packageId", packageId)
        val req = jsonObject.toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), req)
        return executeRequest {
            HttpRequestManger.apiService().queryOrderPayInfo(requestBody)
        }
    }

    suspend fun orderPackage(
        effectType: String,
        iccid: String,
        packageId: String,
        payType: String
    ): ApiResult<PayInfoBean?> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("effectType",effectType)
        jsonObject.addProperty("payType",payType)
        jsonObject.addProperty("iccid",iccid)
        jsonObject.addProperty("packageId",packageId)
        // Besides the four caller values, every body carries alipay=true and a fixed orderSource
        // string, whatever payType is.
        jsonObject.addProperty("alipay",true)
        jsonObject.addProperty("orderSource","示例APP")
        val req = jsonObject.toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), req)
        return executeRequest {
            HttpRequestManger.apiService().orderPackage(requestBody)
        }
    }

    suspend fun payOrder(
        autoRenewal: Boolean?,
        effectType: String,
        iccid: String,
        packageId: String,
        payType: String,
        couponId: String,
        participateCardType: String,
        flowCouponId: String,
        payForAnother: Boolean,
        agentPackageIdSpeed: String? = null
    ): ApiResult<PayInfoBean?> {
        // The device call is not passed participateCardType, while the legacy call receives all
        // ten arguments; agentPackageIdSpeed defaults to null and is forwarded as it is.
        if (AppData.instance.isDeviceMode()){
            return deviceCardRepository.payOrder(
                autoRenewal,
                effectType,
                iccid,
                packageId,
                payType,
                couponId,
                flowCouponId,
                payForAnother,
                agentPackageIdSpeed
            )
        }else{
            return cardRepository.orderPackage(
                autoRenewal, effectType, iccid, packageId, payType,
                couponId, participateCardType, flowCouponId, payForAnother,agentPackageIdSpeed
            )
        }
    }

    suspend fun queryPackageInfo(
        iccidOrSn: String, agentPackageId: String, packageId: String, effectType: String
    ): ApiResult<PackageInfoWithPromotionBean?> {
        // The device lookup passes false as its last argument, and the legacy lookup passes
        // AppConfig.QUERY_COUPON_DATA_FLAG; both results are handled alike below.
        val queryRes = if (AppData.instance.isDeviceMode()) {
            deviceCardRepository.getPackageInfo(
                iccidOrSn,
                agentPackageId,
                packageId,
                effectType,
                false
            )
        } else {
            cardRepository.getPackageInfo(
                iccidOrSn,
                agentPackageId,
                packageId,
                effectType,
                AppConfig.QUERY_COUPON_DATA_FLAG
            )
        }

        return when (queryRes) {
            is ApiResult.Success -> {

                var itemPackageInfo = queryRes.data
                val id = itemPackageInfo?.activityId
                // A null package or an empty activityId yields a result that holds only the
                // package info, and no second request is made.
                if (TextUtils.isEmpty(id)) {
                    ApiResult.Success(
                        PackageInfoWithPromotionBean(
                            packageInfoBean = itemPackageInfo
                        )
                    )


                } else {

                    // The !! holds because TextUtils.isEmpty returned false, which rules out null.
                    val actRes = actRepository.getActDetailV4(iccidOrSn, id!!)

                    // A failed activity lookup is not passed on: the caller still gets Success
                    // with the package info alone, with no activity detail or mustAttend.
                    if (actRes is ApiResult.Success) {
                        val activityDetail = actRes.data

                        val detail = PackageInfoWithPromotionBean(
                            packageInfoBean = itemPackageInfo,
                            activityDetailBean = activityDetail,
                            mustAttend = activityDetail?.mustAttend
                        )
                        ApiResult.Success(detail)
                    } else {
                        ApiResult.Success(
                            PackageInfoWithPromotionBean(
                                packageInfoBean = itemPackageInfo
                            )
                        )
                    }
                }

            }

            is ApiResult.Error -> {
                // Only an error from the package lookup reaches the caller as an error.
                queryRes
            }
        }

    }

    /**
     * Closes the order by its number; the response body is typed Any?, so callers can use only the
     * success or error state.
     */
    suspend fun closeOrder(orderNo: String): ApiResult<Any?>{
        return executeRequest {
            HttpRequestManger.apiService().closeOrder(orderNo)
        }
    }

    suspend fun queryOrderPayStatus(orderNo: String): ApiResult<OrderPayStatuBean?> {
        // A status already held in the cache is returned without a request
        val cached = OrderPayStatusCache.get(orderNo)
        // A cached entry is returned without any check, so once a status is stored this method
        // does not ask the server for that order again.
        if (cached != null) {
            return ApiResult.Success(cached)
        }
        val res = executeRequest {
            HttpRequestManger.apiService().queryOrderPayStatus(orderNo)
        }
        // Only a successful, non-null status other than unpaid (1) is cached. Errors, empty bodies
        // and an unpaid order are not stored, so the next call queries the server again.
        if (res is ApiResult.Success) {
            val bean = res.data
            // For example, a status of 1 is fetched afresh on every call, while a status of 2 is
            // served from the cache on the next call.
            if (bean != null && bean.statusCode != 1) {
                OrderPayStatusCache.put(orderNo, bean)
            }
        }
        return res
    }

    /**
     * Requests payment data again for an existing order number, returning the same PayInfoBean
     * type as orderPackage and payOrder.
     */
    suspend fun payOrderAgain(
        orderNo: String
    ): ApiResult<PayInfoBean?> {
        return executeRequest {
            HttpRequestManger.apiService().payOrderAgain(orderNo)
        }
    }



    /**
     * Unlike queryOrderPayStatus, this neither reads nor fills the cache, so every call reaches
     * the server.
     */
    suspend fun queryBalanceOrderPayStatus(orderNo: String): ApiResult<PayOrderStatusBean?> {
        return executeRequest {
            HttpRequestManger.apiService().queryBalanceOrderPayStatus(orderNo)
        }
    }

}

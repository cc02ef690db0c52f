/*
 * Builds JSON bodies for device-card package calls and runs each one through the base repository's
 * executeRequest, which returns an ApiResult. The device serial number is always sent under the
 * iccid key.
 */
package com.talmefen.app.device.repository

import android.text.TextUtils
import app.mvvm.result.ApiResult
import com.google.gson.JsonObject
import com.milarix.basemvvm.base.repository.BaseRepository
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.promotion.bean.PackageInfoBean
import com.talmefen.app.promotion.bean.PromotionPackageBean
import okhttp3.MediaType
import okhttp3.RequestBody

/** 设备卡（按 sn）的套餐信息、下单与加速包 */
class DeviceCardRepository : BaseRepository() {

    /**
     * Applies the block to a fresh JsonObject and wraps its text as an application/json body. For
     * example, json { addProperty("sn", "x") } yields {"sn":"x"}.
     */
    private fun json(block: JsonObject.() -> Unit): RequestBody =
        RequestBody.create(MediaType.parse("application/json"), JsonObject().apply(block).toString())

    suspend fun payOrder(
        autoRenewal: Boolean?, effectType: String, sn: String, packageId: String, payType: String,
        couponId: String, flowCouponId: String, payForAnother: Boolean, agentPackageIdSpeed: String?
    ): ApiResult<PayInfoBean?> {
        val body = json {
            // autoRenewal is left out when null, and couponId is always sent, even when empty.
            // flowCouponId and agentPackageIdSpeed are sent only when non-empty.
            if (autoRenewal != null) addProperty("autoRenewal", autoRenewal)
            addProperty("effectType", effectType)
            addProperty("payType", payType)
            addProperty("iccid", sn)
            addProperty("packageId", packageId)
            addProperty("couponId", couponId)
            addProperty("payForAnother", payForAnother)
            // Always true for this order, whatever payType is.
            addProperty("alipay", true)
            if (!TextUtils.isEmpty(flowCouponId)) addProperty("flowCouponId", flowCouponId)
            if (!TextUtils.isEmpty(agentPackageIdSpeed)) addProperty("agentPackageIdSpeed", agentPackageIdSpeed)
        }
        // The request object is built from the body and invoked inside executeRequest.
        return executeRequest { OrderPackageRequest(body)() }
    }

    suspend fun getPackageInfo(
        sn: String, agentPackageId: String, packageId: String, effectType: String, limitUseSingle: Boolean
    ): ApiResult<PackageInfoBean?> {
        val body = json {
            addProperty("agentPackageId", agentPackageId)
            addProperty("iccid", sn)
            addProperty("effectType", effectType)
            addProperty("packageId", packageId)
            addProperty("limitUseSingle", limitUseSingle)
        }
        return executeRequest { getPackageInfo(body) }
    }

    suspend fun getSpeedPackage(sn: String, effectType: String): ApiResult<PromotionPackageBean> =
        executeRequest { SpeedPackageRequest(sn, effectType)() }
}

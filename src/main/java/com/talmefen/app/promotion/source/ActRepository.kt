/*
 * Places promotion-activity recharge orders, checks activity eligibility and identity, and fetches
 * activity details over the app's API service. Each method except the detail fetch reads
 * AppData.instance.isEsim() at call time: when it is true the base endpoint is used, otherwise the
 * V2 variant. Every call is wrapped in the inherited executeRequest, so callers receive an
 * ApiResult. The class keeps no state between calls.
 */
package com.talmefen.app.promotion.source

import android.text.TextUtils
import com.google.gson.JsonObject
import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.promotion.bean.ActFourPackageOrderBean
import com.talmefen.app.promotion.bean.ActivityBean
import com.talmefen.app.promotion.bean.ActivityDetailBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

class ActRepository : BaseRepository() {

    /**
     * 下单
     */
    suspend fun activityRecharge(
        activityMoneyConfigId: String,
        cardActivityId: String,
        money: String,
        payType: String,
        iccid: String,
        groupPackageId: String,
        certification: String,
        payForAnother: Boolean,
        packageOrder: ActFourPackageOrderBean? = null,
        effectType: String? = null
    ): ApiResult<PayInfoBean> {
        // The order body is built key by key; some keys differ from the parameter names:
        // certification is sent as "certificate" and groupPackageId as "packageId".
        var orderJson = JsonObject()
        orderJson.addProperty("activityMoneyConfigId", activityMoneyConfigId)
        orderJson.addProperty("cardActivityId", cardActivityId)
        orderJson.addProperty("money", money)
        orderJson.addProperty("payType", payType)
        // TextUtils.isEmpty treats both null and "" as empty, so a blank certification leaves the
        // key out entirely.
        if (!TextUtils.isEmpty(certification))
            orderJson.addProperty("certificate", certification)
        // These three values are constant and sent with every order, whatever the arguments.
        orderJson.addProperty("orderSource", "示例APP")
        orderJson.addProperty("orderPayType", "1")
        orderJson.addProperty("alipay", true)
        orderJson.addProperty("payForAnother", payForAnother)
        if (!TextUtils.isEmpty(groupPackageId))
            orderJson.addProperty("packageId", groupPackageId)
        // eSIM cards are identified by serial number, others by ICCID
        if (AppData.instance.isEsim()) {
            orderJson.addProperty("sn", iccid)
        } else {
            orderJson.addProperty("iccid", iccid)
        }
        if (packageOrder != null) {
            orderJson.add("packageOrder", packageOrder.toJsonObject())
        }

        // Only null omits the key; an empty effectType is still sent as "".
        if (effectType != null) {
            orderJson.addProperty("effectType", effectType)
        }
        // The JSON is serialized once into a body with content type application/json.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            orderJson.toString()
        )
        return if (AppData.instance.isEsim()) {
            executeRequest {
                HttpRequestManger.apiService().activityRecharge(requestBody)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService().activityRechargeV2(requestBody)
            }
        }
    }

    /**
     * The eSIM flag picks between checkActivity and checkActivityV2, passing iccid unchanged.
     */
    suspend fun checkActivity(iccid: String): ApiResult<ActivityBean> {
        return if (AppData.instance.isEsim()) {
            executeRequest {
                HttpRequestManger.apiService().checkActivity(iccid)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService().checkActivityV2(iccid)
            }
        }
    }

    suspend fun checkIdentity(iccid: String, activityId: String): ApiResult<Boolean> {
        return if (AppData.instance.isEsim()) {
            executeRequest {
                HttpRequestManger.apiService().checkIdentity(iccid, activityId)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService().checkIdentityV2(iccid, activityId)
            }
        }
    }

    /**
     * 活动详情
     */
    suspend fun getActDetailV4(iccid: String, activityId: String): ApiResult<ActivityDetailBean> {
        // Unlike the other methods, there is no eSIM branch; the V4 detail endpoint is always
        // used.
        return executeRequest {
            HttpRequestManger.apiService().getActDetailV4(iccid, activityId)
        }
    }

}

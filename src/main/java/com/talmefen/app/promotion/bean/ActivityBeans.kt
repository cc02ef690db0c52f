/*
 * Response and request shapes for an activity: whether to open it first, its detail with money
 * tiers and packages, and the package ordered with a recharge, which toJsonObject turns into a
 * request fragment.
 */
package com.talmefen.app.promotion.bean

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** 是否先进入活动套餐 */
data class ActivityBean(val showAct: Boolean?)

/** 活动详情：充值档位（带券）、活动套餐，mustAttend 为必须参加活动才能订购 */
data class ActivityDetailBean(
    val activityName: String?,
    val mustAttend: Boolean?,
    val couponType: Int?,
    val moneyConfigList: List<CommonPromotionListBean>?,
    val packageList: List<PromotionPackageBean>?
)

/** 活动四：随充值一起订购的套餐 */
data class ActFourPackageOrderBean(val agentPackageId: String?, val packageId: String?, val effectType: String?) {
    /**
     * Null fields are written as JSON null properties, not left out, because Gson's addProperty
     * stores JsonNull for a null value.
     */
    fun toJsonObject(): JsonElement = JsonObject().apply {
        addProperty("agentPackageId", agentPackageId)
        addProperty("packageId", packageId)
        addProperty("effectType", effectType)
    }
}

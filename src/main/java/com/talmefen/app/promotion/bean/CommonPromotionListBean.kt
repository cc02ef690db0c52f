package com.talmefen.app.promotion.bean

/** 充值活动档位 */
data class CommonPromotionListBean(
    val rechargeAmount: String?,
    val immediateAmount: String?,
    val couponAmount: String?,
    val thresholdFlag: Boolean?,
    val couponInfoList: List<CommonPromotionItemBean>?,
    val activityDetailImageId: String? = null,
    var checked: Boolean? = null,
    var selectItem: Boolean = false,
    val activityMoneyConfigId: String? = null
)

package com.talmefen.app.promotion.bean

/** 充值活动赠送的优惠券 */
data class CommonPromotionItemBean(
    val amount: String?,
    val thresholdAmount: String?
)

package com.talmefen.app.promotion.bean

/** 可用流量券；isCouponUseType 为"不使用优惠券"一行，itemType 2 不可选 */
data class CouponDataUsableBean(
    val isCouponUseType: Boolean = false,
    val couponId: String? = null,
    val couponName: String? = null,
    val amount: String? = null,
    val itemType: Int = 0,
    var selected: Boolean? = null
)

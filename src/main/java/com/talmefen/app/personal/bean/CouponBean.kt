package com.talmefen.app.personal.bean

/** 一张优惠券：status 以 "1" 开头为可使用 */
data class CouponBean(
    val couponName: String? = null,
    val amount: String? = null,
    val endTime: String? = null,
    val status: String = "",
)

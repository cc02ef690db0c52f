package com.talmefen.app.home.bean

/** 可选优惠券 */
data class SelectCouponBean(val couponId: String? = null, val couponName: String? = null, var selectItem: Boolean = false)

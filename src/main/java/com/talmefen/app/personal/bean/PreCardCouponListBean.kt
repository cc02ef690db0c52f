package com.talmefen.app.personal.bean

/** 优惠券分页结果 */
data class PreCardCouponListBean(val records: List<Any>? = null)

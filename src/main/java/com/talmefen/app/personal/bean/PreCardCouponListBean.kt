package com.talmefen.app.personal.bean

/** 优惠券分页结果 */
data class PreCardCouponListBean(val records: List<CouponBean>? = null, val pages: Int = 0)

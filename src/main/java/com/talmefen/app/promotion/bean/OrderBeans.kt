/*
 * Small response beans for the order confirmation page: coupon count, balance, balance-payment
 * status and package info.
 */
package com.talmefen.app.promotion.bean

/** 下单页可用优惠券数 */
data class CouponUsableListBean(val usableCount: Int?)

/** 下单时的账户余额（元） */
data class OrderBalanceBean(val balance: String?)

/** 余额支付订单状态 */
data class PayOrderStatusBean(val statusCode: Int?)

/** 续费、购买套餐包信息；activityId 非空时套餐属于活动 */
data class PackageInfoBean(val agentPackageName: String?, val salePrice: String?, val activityId: String?)

/**
 * Joins the package info with its activity detail and mustAttend flag, and every part defaults to
 * null, so a partial result can still be built.
 */
data class PackageInfoWithPromotionBean(
    val packageInfoBean: PackageInfoBean? = null,
    val activityDetailBean: ActivityDetailBean? = null,
    val mustAttend: Boolean? = null
)

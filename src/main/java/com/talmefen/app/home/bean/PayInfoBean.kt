package com.talmefen.app.home.bean

/**
 * 下单/支付接口返回的支付信息。payEnvironment：1 微信，2 支付宝，3 余额，6 云闪付
 */
data class PayInfoBean(
    val orderNo: String? = null,
    val payEnvironment: Int? = null,
    val payUniCode: Int? = null,
    val orderReceiveType: String? = null,
    val merchantJumpType: Int? = null,
    val expireSecondTime: Long? = null,
    val wechatMiniAppOriginalId: String? = null,
    val wechatMiniAppPath: String? = null,
    val payInfo: PayInfo? = null,
)

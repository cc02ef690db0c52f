package com.talmefen.app.home.bean

/** 拉起支付所需参数：微信 PayReq 字段、支付链接 body、小程序 g_id/path、云闪付 tn */
data class PayInfo(
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
    val qrCode: String? = null,
    val body: String? = null,
    val path: String? = null,
    val g_id: String? = null,
    val tn: String? = null,
)

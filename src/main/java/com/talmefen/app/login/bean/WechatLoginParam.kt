package com.talmefen.app.login.bean

/** 微信授权后取得的用户信息 */
data class WechatLoginParam(
    val wxUnionId: String?,
    val wxOpenId: String? = null,
    val wxNickname: String? = null,
    val headImgUrl: String? = null,
    val city: String? = null,
    val country: String? = null,
    val province: String? = null
)

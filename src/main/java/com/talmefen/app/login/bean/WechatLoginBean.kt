package com.talmefen.app.login.bean

/** 微信登录结果：已绑定手机号时带 token，否则带绑定用的 id */
data class WechatLoginBean(
    val token: String?,
    val mobile: String?,
    val thirdPartyWechatLoginId: String?,
    val thirdPartyInfoId: String?
)

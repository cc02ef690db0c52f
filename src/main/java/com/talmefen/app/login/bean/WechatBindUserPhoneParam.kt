/*
 * Carries a verification code, a phone number and WeChat login ids; thirdPartyInfoId may be
 * omitted.
 */
package com.talmefen.app.login.bean

data class WechatBindUserPhoneParam(
    val verificationCode: String,
    val userPhone: String,
    val thirdPartyWechatLoginId: String,
    val thirdPartyInfoId: String? = null
)

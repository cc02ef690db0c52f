package com.talmefen.app.base.network

import com.talmefen.app.utils.PrefsStore
import config.AppConfig

/** 当前会话：登录 token、手机号，以及签名用的 appId、时间戳与随机串 */
class AppData private constructor() {
    var token: String
        get() = PrefsStore.getString("token")
        set(value) = PrefsStore.putString("token", value)

    var mobile: String
        get() = PrefsStore.getString("mobile")
        set(value) = PrefsStore.putString("mobile", value)

    fun getPhoneNumber() = mobile

    val appId: String get() = if (AppConfig.MODE_DEBUG) "YOUR_DEBUG_APP_ID" else "YOUR_RELEASE_APP_ID"

    var timestamp = ""
    var nonce = ""

    fun generateTimestamp() = System.currentTimeMillis().toString()

    // 当前卡（首页选卡时写入）
    var cardNumber = ""
    var cardType = ""
    var cardStatus = 0
    var canOrderNext = false
    var entryType: String? = null
    var deviceMode = false
    var esim = false
    var hideCardInfo = false
    var packageCard = false
    var deviceActivation = false
    var msisdn = ""

    fun isDeviceMode() = deviceMode
    fun isEsim() = esim
    fun isHideCardInfo() = hideCardInfo
    fun isPackageCard() = packageCard
    fun useDeviceActivation() = deviceActivation

    // 所选套餐（下单流程）
    var orderType = ""
    var effectType = ""
    var agentPackageId = ""
    var packageId = ""
    var packageName = ""
    var packagePrice = ""
    var packageType = ""

    companion object {
        val instance = AppData()
    }
}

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

    /** 当前卡的 ICCID：绑卡后即为新卡 */
    var iccid: String
        get() = PrefsStore.getString("iccid")
        set(value) = PrefsStore.putString("iccid", value)

    /** 当前卡号（即当前卡的 ICCID） */
    var cardNumber: String
        get() = iccid
        set(value) {
            iccid = value
        }

    /** 已绑定的卡（首页卡片标签） */
    val cardTabBeans = mutableListOf<String>()

    /** 本期是否可订购；不可时选购页默认显示下期 */
    var currentPeriodAvailable = true

    // 选购中的套餐与订单：选套餐页写入，支付页读取
    var packageId = ""
    var packageName = ""
    var packagePrice = ""
    var packageType = ""
    /** "1" 本期生效，"2" 下期生效 */
    var orderType = ""
    var orderNo = ""
    var effectiveTime = ""

    val appId: String get() = if (AppConfig.MODE_DEBUG) "YOUR_DEBUG_APP_ID" else "YOUR_RELEASE_APP_ID"

    var timestamp = ""
    var nonce = ""

    fun generateTimestamp() = System.currentTimeMillis().toString()

    companion object {
        val instance = AppData()
    }
}

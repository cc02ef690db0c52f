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

    /** 当前设备的 SN：设备页面（智能选网、二次实名、换设备、写卡）按它请求 */
    var deviceId: String
        get() = PrefsStore.getString("deviceId")
        set(value) = PrefsStore.putString("deviceId", value)

    val appId: String get() = if (AppConfig.MODE_DEBUG) "YOUR_DEBUG_APP_ID" else "YOUR_RELEASE_APP_ID"

    var timestamp = ""
    var nonce = ""

    fun generateTimestamp() = System.currentTimeMillis().toString()

    companion object {
        val instance = AppData()
    }
}

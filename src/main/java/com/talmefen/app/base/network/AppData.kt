/*
 * Holds the session as a process-wide singleton. token, mobile and iccid read and write PrefsStore
 * on every access, so they outlive the process. Every other field lives only in memory and resets
 * on restart. deviceId, cardNumber and chooseCard are aliases of iccid, so writing any one of them
 * changes all four.
 */
package com.talmefen.app.base.network

import com.talmefen.app.home.bean.CardListBean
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

    /** 当前设备的 SN（当前卡是设备时即 iccid）：设备页面（智能选网、二次实名、换设备、写卡）按它请求 */
    var deviceId: String
        get() = iccid
        set(value) { iccid = value }

    /**
     * Chosen on every read from AppConfig.MODE_DEBUG.
     */
    val appId: String get() = if (AppConfig.MODE_DEBUG) "YOUR_DEBUG_APP_ID" else "YOUR_RELEASE_APP_ID"

    var timestamp = ""
    var nonce = ""

    /**
     * Returns the current epoch milliseconds as a string without assigning it to timestamp, so
     * callers must store it themselves.
     */
    fun generateTimestamp() = System.currentTimeMillis().toString()

    // 当前卡：iccid 即卡号（选卡、绑卡都写这里，下单、支付都读这里）
    var iccid: String
        get() = PrefsStore.getString("iccid")
        set(value) = PrefsStore.putString("iccid", value)
    /**
     * Reads and writes go straight through iccid, so no separate card number is stored.
     */
    var cardNumber: String
        get() = iccid
        set(value) { iccid = value }
    var chooseCard: String
        get() = iccid
        set(value) { iccid = value }

    /** 用户名下的卡（首页刷新、绑卡后更新） */
    var cardList: List<CardListBean> = emptyList()
    val cardTabBeans: MutableList<String> = mutableListOf()
    var showCardNum = ""
    var precharge = false
    var participateCardType = "0"
    var autoRenewal = false

    /** 当前卡是设备卡 */
    fun isDeviceMode() = cardList.firstOrNull { it.iccid == iccid }?.deviceCard() == true

    // 首页账期信息
    var periodStatus = 0
    var autoRenewOn = false
    var autoPayOn = false
    var currentPeriodAvailable = true

    // 选中的套餐与订单
    var packageId = ""
    var packageName = ""
    var packageType = ""
    var packagePrice = ""
    var orderType = ""
    var effectiveTime = ""
    var orderNo: String? = ""

    /**
     * An empty stored token means logged out. isGuest is the exact negation of this check.
     */
    fun isUserLogin() = token.isNotEmpty()
    /**
     * userId is the mobile number, so it stays empty until mobile is stored.
     */
    val userId: String get() = mobile

    // 当前卡的状态（首页选卡时写入）
    var cardStatus = 0
    var canOrderNext = false
    var entryType: String? = null
    var esim = false
    var hideCardInfo = false
    var packageCard = false
    var msisdn = ""

    fun isEsim() = esim
    fun isHideCardInfo() = hideCardInfo
    fun isPackageCard() = packageCard
    /** 设备卡能否订下期看设备的激活状态（DeviceActivation） */
    fun useDeviceActivation() = isDeviceMode()

    // 下单流程：生效类型（"1" 当期，"2" 下期）与代理套餐 id
    var effectType = ""
    var agentPackageId = ""

    /** 投诉反馈走备用接口 */
    var alternateApi = false
    fun useAlternateApi() = alternateApi

    /** 已绑定卡 */
    fun isBindCard() = iccid.isNotEmpty()

    /** 换绑手机号页的标题 */
    var titleName: String? = null

    /** 游客：未登录 */
    fun isGuest() = token.isEmpty()

    companion object {
        // Created eagerly with the companion. The private constructor makes this the only
        // instance.
        val instance = AppData()
    }
}

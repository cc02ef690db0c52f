package com.talmefen.app.authentication.bean

/** 提交设备二次实名：iccidOrSn 为设备 SN（device 为 true）或卡号 */
data class WirelessCommitDTO(
    val certificate: String,
    val verifyCode: String,
    val iccidOrSn: String,
    val mac: String,
    val terminalMac: String,
    val device: Boolean,
    val authIccid: String,
)

/** 发送设备二次实名验证码 */
data class SendWirelessAuthCodeDTO(
    val mac: String,
    val terminalMac: String,
    val phoneNum: String,
    val iccid: String,
)

/** 设备已登记的 MAC 地址 */
data class MacResultVO(val mac: String? = null, val terminalMac: String? = null)

/** 待认证卡列表（界面未读取字段） */
class CardWirelessAuthedListResultVO

/*
 * Device card information, with helpers that turn the nullable flags into plain booleans.
 */
package com.talmefen.app.device.bean

/**
 * 设备的卡信息：当前在用卡 iccid、智能选网开关、实名规则（needAuth；authType 1 须全部实名，2 部分实名随机卡）
 * 与设备整体实名状态 authStatus（"0" 未实名，"1" 部分，"2" 全部）
 */
data class DeviceCardInfo(
    val iccid: String? = null,
    val smartNetFlag: Boolean? = null,
    val needAuth: Boolean? = null,
    val authType: Int? = null,
    val authStatus: String? = null,
    val dmeDeviceCardList: List<DeviceCardItem>? = null,
) {
    /**
     * Every helper treats null as false. For example, a null smartNetFlag gives false, and a null
     * authType matches neither 1 nor 2.
     */
    fun smartNetOpened() = smartNetFlag == true

    fun requireAuth() = needAuth == true

    fun mustAuthAll() = authType == 1

    fun devicePartRealNameRandomCard() = authType == 2
}

/** 设备里的一张卡：packageGroupOperator 为运营商编码 "1".."4"，echoMap 带其名称 */
data class DeviceCardItem(
    val iccid: String? = null,
    val packageGroupOperator: String? = null,
    val echoMap: EchoMap? = null,
    val realNameStatus: String? = null,
) {
    /**
     * Holds the operator name that echoes the item's packageGroupOperator code.
     */
    data class EchoMap(val packageGroupOperator: String? = null)
}

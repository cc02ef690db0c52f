package com.talmefen.app.device.bean

/** 设备卡计费倒计时 */
data class DeviceCountdownShowBean(val show: Boolean? = null, val topTip: String? = null, val bottomTip: String? = null)

package com.talmefen.app.personal.bean

import com.talmefen.app.device.bean.DeviceChangeFunBean

/** “我的”页与首页的功能行：是否显示与文字；换设备一行带 deviceChangeFunBean */
data class DescBean(
    val show: Boolean = false,
    val desc: String? = null,
    var deviceChangeFunBean: DeviceChangeFunBean? = null,
)

package com.talmefen.app.home.adapter

/** 主副卡（设备内各运营商卡）的信号列表：与设备信号列表是同一个适配器 */
typealias MasterSlaveCardSignalAdapter = com.talmefen.app.device.adapter.DeviceSignalAdapter

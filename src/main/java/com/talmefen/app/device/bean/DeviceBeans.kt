/*
 * Response models for device endpoints, where every field is nullable with a null default.
 */
package com.talmefen.app.device.bean

/** 设备体验套餐；feeFlag 为 true 时收费 */
data class DeviceExperienceBean(
    val packageName: String? = null,
    val operatorName: String? = null,
    val feeFlag: Boolean? = null,
    val salePrice: Any? = null,
    val billDays: Int? = null,
) {
    /**
     * True only when feeFlag is exactly true, so a null flag counts as free.
     */
    fun feeBased() = feeFlag == true
}

/** 换设备：换机订单号与发给用户的新设备 SN */
data class DeviceChangeFunBean(val orderNo: String? = null, val sn: String? = null)

/** 以下接口结果在界面里没有读取字段 */
class DeviceCardBean

class DeviceInfoBean

class DeviceReturnAddress

/** 设备信号探测：每个运营商一行 */
class SignalDetectionBean(val list: List<SignalDetectionItemBean>? = null)

/**
 * signal stays a nullable Int, so a missing reading is null rather than 0.
 */
class SignalDetectionItemBean(val name: String? = null, val signal: Int? = null)

class WifiInfoBean

class DeviceChangeReasonBean

/*
 * Formats flow values given in MB. Values below 1024 print without a decimal part when whole;
 * larger values go to DataSizeFormatter.
 */
package com.talmefen.app.utils

/** 卡列表等处的流量文字 */
object CommonUtil {
    /** 已用流量（MB）显示为 "512MB" / "1.5GB" */
    fun formatFlowUsed(flow: Double?): String = formatFlow(flow)

    /** 剩余流量（MB），负数按 0 */
    fun formatFlowSurplus(flow: Double?): String = formatFlow(flow?.coerceAtLeast(0.0))

    private fun formatFlow(flow: Double?): String {
        val mb = flow ?: 0.0
        // 512.0 prints as 512MB and 512.5 as 512.5MB; a null flow counts as 0.
        if (mb < 1024) return (if (mb == Math.floor(mb)) mb.toLong().toString() else mb.toString()) + "MB"
        return DataSizeFormatter.formatDoubleSize(mb)!!.let { it.data + it.unit }
    }

    /** 11 位手机号，1 开头 */
    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone != null && Regex("1\\d{10}").matches(phone)
}

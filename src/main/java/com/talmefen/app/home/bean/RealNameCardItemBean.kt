/*
 * One card row in the real-name list; authenticated() compares realNameStatus with "2", so null
 * counts as not verified.
 */
package com.talmefen.app.home.bean

/** 主副卡实名列表的一张卡：operator 为运营商编码 "1".."4"，realNameStatus "2" 为已实名 */
data class RealNameCardItemBean(
    val operator: String?,
    val realNameStatus: String?
) {
    fun authenticated(): Boolean = realNameStatus == "2"
}

/*
 * checked and enable are vars so a row's state can be flipped in place.
 */
package com.talmefen.app.device.bean

/** 智能选网弹窗的一行；realNameStatus "2" 为已实名 */
data class SmartNetSelectionBean(
    val packageGroupOperator: String?,
    val packageGroupOperatorName: String?,
    var checked: Boolean?,
    var enable: Boolean?,
    val iccid: String?,
    val realNameStatus: String?,
) {
    /**
     * Null or any value other than "2" gives false.
     */
    fun certified() = realNameStatus == "2"
}

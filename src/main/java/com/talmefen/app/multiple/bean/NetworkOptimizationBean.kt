/*
 * One card in the multi-card list; using() reads a missing inUse flag as false.
 */
package com.talmefen.app.multiple.bean

/** 多卡网络优化列表的一张卡：operator 为运营商编码 "1".."4"，inUse 为是否当前使用中 */
data class NetworkOptimizationBean(
    val operator: String?,
    val iccid: String?,
    val inUse: Boolean?
) {
    fun using(): Boolean = inUse == true
}

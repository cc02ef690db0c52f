/*
 * Holds one entry of the user's card list, mostly nullable server fields, plus two small
 * predicates so the UI need not test type and expireDays itself.
 */
package com.talmefen.app.home.bean

/** 卡列表中的一张卡（流量单位 MB）。type：0 设备，1 流量卡，2 主副卡 */
data class CardListBean(
    val iccid: String? = null,
    val iccidShort: String? = null,
    val type: Int = 1,
    var participateCardType: String? = null,
    val precharge: Boolean? = null,
    val autoRenewal: Boolean? = null,
    val cardRemark: String? = null,
    val showTypeName: String? = null,
    val billEndDate: String? = null,
    val cmeFlowUsed: Double? = null,
    val cmeFlowSurplus: Double? = null,
    val boundlessFlag: Boolean? = null,
    val progress: String? = null,
    val remindStyleStatus: Int? = null,
    val expireDays: Int? = null,
    val cardStatus: Int? = null,
    val esim: Boolean? = null,
    val hideCardInfo: Boolean? = null,
    val packageCard: Boolean? = null,
    val entryType: String? = null,
    val msisdn: String? = null,
) {
    /**
     * True only for type 0; a bean built without a type gets the default of 1, so it counts as a
     * non-device card.
     */
    fun deviceCard() = type == 0

    /** 未到期（剩余天数未知或不小于 0） */
    fun showExpireDays() = expireDays == null || expireDays >= 0
}

package com.talmefen.app.home.bean

/** 卡信息：下期账期流量（MB）与实名状态 */
data class CardMessageBean(
    val billStartDate: String? = null,
    val boundlessFlag: Boolean? = null,
    val giveFlow: Int? = null,
    val flowLeave: Float = 0f,
    val flowUsed: Float = 0f,
    val highSpeedFlowSurplus: Int? = null,
    val realNameTag: Int? = null,
    val realNameStatus: String? = null,
    val operatorAuthWay: OperatorAuthWay? = null,
) {
    /** 运营商实名方式：1 二维码，2 网页 */
    data class OperatorAuthWay(val authWay: Int? = null, val url: String? = null)
}

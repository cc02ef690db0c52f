package com.talmefen.app.home.bean

/** 卡信息。realNameTag：0 未实名，1 已实名；realNameStatus "1"/"3" 时按运营商的实名方式继续 */
data class CardMessageBean(
    val realNameTag: Int? = null,
    val realNameStatus: String? = null,
    val operatorAuthWay: OperatorAuthWay? = null,
) {
    /** authWay：1 三方实名二维码，2 运营商实名网页 */
    data class OperatorAuthWay(val authWay: Int? = null, val url: String? = null)
}

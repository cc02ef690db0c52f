/*
 * Holds one payment option from the server; payForAnother is true only for codes "8" and "9", and
 * is false when code is null.
 */
package com.talmefen.app.pay.bean

/** 支付方式：code 1 微信，2 支付宝，3 余额，6 云闪付，8/9 代付 */
data class PayWay(
    val code: String?,
    val desc: String?,
    var checked: Boolean? = null,
    val relationCode: String? = null,
    val unionpayActiviteSwitch: Boolean? = null,
    val unionpayActiviteDesc: String? = null,
    val unionpayActiviteExplain: String? = null,
) {
    fun payForAnother() = code == "8" || code == "9"
}

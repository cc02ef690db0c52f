/*
 * Current-period home page data; HomeViewModel copies its status and ordering flags into AppData.
 */
package com.talmefen.app.home.bean

/** 首页当前账期：流量（MB）、到期日、账期状态与续费开关，本期能否再订、下期能否订购 */
data class HomePageBean(
    val boundlessFlag: Boolean? = null,
    val flowUsed: Int = 0,
    val flowLeave: Int = 0,
    val billEndDate: String? = null,
    val periodStatus: Int = 0,
    val autoRenewOn: Boolean = false,
    val autoPayOn: Boolean = false,
    val canOrderNext: Boolean = false,
    val currentPeriodAvailable: Boolean = true,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var showGiftCoupon = false
}

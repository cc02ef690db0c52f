/*
 * Address bean whose toString gives the spinner label on the product page.
 */
package com.talmefen.app.shopping.bean

/** 商城收货地址 */
data class ShoppingAddressBean(
    val id: String? = null,
    val receiverName: String? = null,
    val receiverMobile: String? = null,
    val province: String? = null,
    val city: String? = null,
    val county: String? = null,
    val address: String? = null,
    val defaultFlag: Boolean? = null,
) {
    /**
     * Null fields print as "null", and the region parts are joined with no spaces: name N, mobile
     * M, province P, city C, county D and address S give "N M PCDS".
     */
    override fun toString() = "$receiverName $receiverMobile $province$city$county$address"
}

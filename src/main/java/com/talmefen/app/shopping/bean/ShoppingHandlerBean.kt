/*
 * Handler bean whose toString, the name then the ID number, labels the handler spinner.
 */
package com.talmefen.app.shopping.bean

/** 商品领取人（办理人） */
data class ShoppingHandlerBean(val id: String? = null, val name: String? = null, val idNo: String? = null) {
    override fun toString() = "$name $idNo"
}

/*
 * Package bean used by package lists and order flows; selectItem is its only mutable field and
 * drives row highlighting.
 */
package com.talmefen.app.promotion.bean

import android.graphics.Color

/** 可订购的套餐；billType "3" 为加餐包 */
data class PromotionPackageBean(
    val agentPackageId: String? = null,
    val packageId: String? = null,
    val agentPackageName: String? = null,
    val salePrice: String? = null,
    val discountPrice: String? = null,
    val discountType: Int? = null,
    val billType: String? = null,
    val flowValue: String? = null,
    val cornerMark: Int? = null,
    val promptInformation: String? = null,
    val bottomPromptInformation: String? = null,
    val bgColor: String? = null,
    val isAccelerationPackage: Boolean = false,
    var selectItem: Boolean = false,
) {
    /** discountType 1：按优惠价出售 */
    fun discountFlag() = discountType == 1

    /**
     * Falls back to white when bgColor is null or Color.parseColor throws: "#FF0000" gives red,
     * while "abc" has no '#' and is no known colour name, so it throws and gives white.
     */
    fun queryBgColor(): Int = bgColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.WHITE
}

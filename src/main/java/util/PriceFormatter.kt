/*
 * Rounds any Number half up to two decimals through its string form, and null shows as 0.
 */
package util

import java.math.BigDecimal
import java.math.RoundingMode

/** 金额与流量的显示：最多两位小数，去掉末尾的 0（12.50 → 12.5，3.00 → 3） */
object PriceFormatter {
    /**
     * toPlainString keeps 100 as 100 rather than 1E+2.
     */
    fun formatPrice(price: Number?): String =
        BigDecimal((price ?: 0).toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    fun formatNumber(value: Double): String = formatPrice(value)

    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}

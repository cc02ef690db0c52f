package com.talmefen.app.utils

import java.math.BigDecimal
import java.math.RoundingMode

object AppUtils2 {

    /** 保留两位小数（四舍五入） */
    @JvmStatic
    fun roundValue(value: Float): Float = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()

    /** 最多两位小数，去掉末尾的 0 */
    @JvmStatic
    fun formatNumber(value: Float): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** 金额：最多两位小数，去掉末尾的 0（100.0 -> "100"，9.9 -> "9.9"） */
    @JvmStatic
    fun formatAmount(value: Double): String =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** null 或空串 */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}

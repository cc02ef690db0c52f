/*
 * Converts a decimal money string into whole cents.
 */
package com.talmefen.app.utils

import kotlin.math.round

/**
 * 金额工具类
 */
class MoneyUtils {

    companion object {

        /**
         * 字符串 * 100 转换为整数
         */
        fun toCents(money: String): Int {
            // "19.99" gives 1999. Blank or non-numeric text gives 0.
            return money.toDoubleOrNull()?.times(100)?.let { round(it) }?.toInt() ?: 0
        }

    }
}

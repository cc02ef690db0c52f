/*
 * Turns data amounts given in megabytes into a value-and-unit pair for display, or splits a size
 * string that already ends in a unit. Numeric input below 1024 stays in MB. Larger values are
 * divided by 1024 into GB with two decimals, and trailing ".00" is dropped. Negative or unparsable
 * input gives null.
 */
package com.talmefen.app.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 流量格式化工具
 */
object DataSizeFormatter {

    /**
     * 输入为数字型字符串
     */
    fun formatNumericString(dataStr: String?): DataSize? {
        // Text that is not a number, such as "abc", yields null here rather than an error.
        val data = dataStr?.toDoubleOrNull() ?: return null
        return formatDoubleSize(data)
    }

    /**
     * 输入MB数值（基于1024进制转换）
     */
    fun formatDoubleSize(data: Double?): DataSize? {
        val data = data ?: return null
        if (data < 0) return null
        // The value is kept as the double's own text, so 512.0 shows as "512.0" MB.
        if (data < 1024) {
            return DataSize(
                data.toString(),
                "MB"
            )
        } else {
            // Half-up rounding to two places, so 1536.0 becomes "1.50" and 2048.0 becomes "2.00".
            val gbValue =
                BigDecimal(data).divide(BigDecimal("1024"), 2, RoundingMode.HALF_UP).toString()
            // Whole gigabytes lose the ".00" suffix, so "2.00" shows as "2" GB.
            return if (gbValue.endsWith(".00")) {
                DataSize(
                    gbValue.dropLast(3),
                    "GB"
                )
            } else {
                DataSize(
                    gbValue,
                    "GB"
                )
            }
        }
    }

    /**
     * 输入MB数值（基于1024进制转换）
     */
    fun formatIntSize(data: Int?): DataSize? {
        val mb = data ?: return null
        if (mb < 0) return null
        // Unlike the double version, an Int prints without a decimal, so 512 shows as "512".
        return if (data < 1024) {
            DataSize(
                mb.toString(),
                "MB"
            )
        } else {
            val gbValue =
                BigDecimal(data).divide(BigDecimal("1024"), 2, RoundingMode.HALF_UP).toString()
            if (gbValue.endsWith(".00")) {
                DataSize(
                    gbValue.dropLast(3),
                    "GB"
                )
            } else {
                DataSize(
                    gbValue,
                    "GB"
                )
            }
        }
    }

    /**
     * 字符串类型
     */
    fun parseSizeString(value: String?): DataSize? {
        val input = value?.trim() ?: return null

        // The unit match ignores case, so " 1.5gb " gives unit "GB" and number "1.5".
        val unit = input.takeLast(2).uppercase()

        if (unit == "GB" || unit == "MB") {
            val data = input.dropLast(2)
            return DataSize(data, unit)
        } else {
            return null
        }
    }

}

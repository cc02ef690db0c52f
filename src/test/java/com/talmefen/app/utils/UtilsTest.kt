/*
 * Plain JUnit checks of the money, data-size and unsigned arithmetic helpers, with no Robolectric
 * runner.
 */
package com.talmefen.app.utils

import app.math.divideUnsignedInt
import app.math.remainderUnsignedLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UtilsTest {

    @Test
    fun toCentsRoundsAndRejectsText() {
        assertEquals(29, MoneyUtils.toCents("0.29"))
        assertEquals(1999, MoneyUtils.toCents("19.99"))
        assertEquals(0, MoneyUtils.toCents("abc"))
    }

    @Test
    fun dataSizeUsesMbBelow1024AndTwoDecimalGbAbove() {
        assertEquals(DataSize("512.0", "MB"), DataSizeFormatter.formatDoubleSize(512.0))
        assertEquals(DataSize("1.50", "GB"), DataSizeFormatter.formatDoubleSize(1536.0))
        assertEquals(DataSize("2", "GB"), DataSizeFormatter.formatIntSize(2048))
        assertEquals(DataSize("500", "MB"), DataSizeFormatter.formatIntSize(500))
        assertNull(DataSizeFormatter.formatNumericString("-1"))
        // Parsing keeps the space before the unit in the number text: "1.5 gb" gives "1.5 " and
        // GB.
        assertEquals(DataSize("1.5 ", "GB"), DataSizeFormatter.parseSizeString("1.5 gb"))
        assertNull(DataSizeFormatter.parseSizeString("12KB"))
    }

    @Test
    fun unsignedHelpers() {
        // -1 read as unsigned is 4294967295, and half of it rounded down is 2147483647; -1L read
        // as unsigned is 2^64 - 1, which is odd, so the remainder is 1.
        assertEquals(Int.MAX_VALUE, divideUnsignedInt(-1, 2))
        assertEquals(1L, remainderUnsignedLong(-1L, 2L))
    }
}

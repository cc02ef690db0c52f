/*
 * Reads ints and longs as unsigned by delegating to the JDK; a zero divisor throws
 * ArithmeticException.
 */
package app.math

/** Unsigned division and remainder, backed by the JDK. */
object UnsignedMath {
    /**
     * Example: divideUnsignedInt(-1, 2) reads -1 as 4294967295 and returns 2147483647.
     */
    fun divideUnsignedInt(dividend: Int, divisor: Int): Int = Integer.divideUnsigned(dividend, divisor)

    fun divideUnsignedLong(dividend: Long, divisor: Long): Long = java.lang.Long.divideUnsigned(dividend, divisor)

    fun remainderUnsignedInt(dividend: Int, divisor: Int): Int = Integer.remainderUnsigned(dividend, divisor)

    fun remainderUnsignedLong(dividend: Long, divisor: Long): Long = java.lang.Long.remainderUnsigned(dividend, divisor)
}

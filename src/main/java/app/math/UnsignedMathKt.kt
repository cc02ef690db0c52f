// WasExperimental is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.math

/**
 * Passes both arguments in order to UnsignedMath.divideUnsignedInt and returns its result
 * unchanged. A zero divisor is not checked here, so that call decides what happens.
 */
@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public fun divideUnsignedInt(dividend: Int, divisor: Int): Int {
    return UnsignedMath.divideUnsignedInt(dividend, divisor)
}

/**
 * Long form of the same pass-through, to UnsignedMath.divideUnsignedLong.
 */
@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public fun divideUnsignedLong(dividend: Long, divisor: Long): Long {
    return UnsignedMath.divideUnsignedLong(dividend, divisor)
}

/**
 * Remainder counterpart that forwards to UnsignedMath.remainderUnsignedInt.
 */
@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public fun remainderUnsignedInt(dividend: Int, divisor: Int): Int {
    return UnsignedMath.remainderUnsignedInt(dividend, divisor)
}

/**
 * Long remainder wrapper that returns whatever UnsignedMath.remainderUnsignedLong gives.
 */
@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public fun remainderUnsignedLong(dividend: Long, divisor: Long): Long {
    return UnsignedMath.remainderUnsignedLong(dividend, divisor)
}

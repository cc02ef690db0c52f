/*
 * Lets `..` build inclusive UIntRange and ULongRange values from unsigned integers.
 */
package ranges

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public operator fun UInt.rangeTo(that: UInt): UIntRange = UIntRange(this, that)

@OptIn(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
public operator fun ULong.rangeTo(that: ULong): ULongRange = ULongRange(this, that)

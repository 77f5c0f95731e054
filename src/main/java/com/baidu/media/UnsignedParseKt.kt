package com.baidu.media

/**
 * Parses the string as an unsigned Int number and returns the result
 * or throws if the string is not a valid representation of a number or
 * does not fit in the range of [UInt].
 */
@ExperimentalUnsignedTypes
public fun String.toUInt(): UInt = toUIntOrNull() ?: throw NumberFormatException("Invalid number format: '$this'")

/**
 * Parses the string as a [UInt] number or returns `null` if the string is not a valid representation of a number.
 */
@ExperimentalUnsignedTypes
public fun String.toUIntOrNull(): UInt? = toUIntOrNull(10)

/**
 * Parses the string as an unsigned Int number in the specified [radix] or returns `null`
 * if the string is not a valid representation of a number or does not fit in the range of [UInt].
 */
@ExperimentalUnsignedTypes
public fun String.toUIntOrNull(radix: Int): UInt? {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX}..${Character.MAX_RADIX}" }

    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // Any char below '0' may be a sign, but only '+' is accepted and a lone "+" is rejected.
    if (firstChar < '0') { // Possible leading sign
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    val uradix = radix.toUInt()
    // UInt.MAX_VALUE / 36, the limit for the largest radix
    val limitForMaxRadix = 119_304_647u
    var limitBeforeMul = limitForMaxRadix
    var result = 0u
    for (i in start until length) {
        val digit = Character.digit(this[i].code, radix)
        if (digit < 0) return null
        // The cheap radix-36 bound is checked first, and the exact bound is computed only on
        // exceeding it, e.g. 429496729 for radix 10.
        if (result > limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                // Compute the exact limit for this radix only when needed
                limitBeforeMul = UInt.MAX_VALUE / uradix
                if (result > limitBeforeMul) return null
            } else {
                return null
            }
        }
        // This cannot overflow because result is at most UInt.MAX_VALUE / radix here.
        result *= uradix
        val beforeAdding = result
        result += digit.toUInt()
        if (result < beforeAdding) return null // overflow
    }
    return result
}

package com.baidu.media

public fun Char.digitToIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    // A negative value means the char is not a digit in this radix.
    val intValue = Character.digit(this.code, radix)
    return if (intValue >= 0) intValue else null
}

/** Returns true if char [this] is equals to [other] ignoring the case if [ignoreCase] is true. */

public fun Char.equalsIgnoreCase(other: Char, ignoreCase: Boolean): Boolean {
        if (this == other) return true
        if (!ignoreCase) return false

        val thisUpper = this.uppercaseChar()
        val otherUpper = other.uppercaseChar()
        // The second comparison also matches characters whose uppercase forms differ but share a
        // lowercase form.
        return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

public fun Char.digitToInt(radix: Int): Int =
        digitToIntOrNull(radix)
                ?: throw IllegalArgumentException("Char $this is not a digit in the given radix=$radix")

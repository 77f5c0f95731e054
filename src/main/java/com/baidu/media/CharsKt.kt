package com.baidu.media

/** Checks that given [radix] is in a valid range from 2 to 36. */
internal fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
    return radix
}

internal fun Char.isWhitespaceOrSpace(): Boolean {
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

internal fun Char.digitOf(radix: Int): Int {
    // Character.digit returns -1 when this char is not a digit in the given radix.
    return Character.digit(this.code, radix)
}

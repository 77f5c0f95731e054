/*
 * These parsers return null instead of throwing. Input must match NumberCheck.validator before
 * parsing, and a NumberFormatException from parsing also yields null.
 */
package com.baidu.media

fun String.toDoubleOrNull(): Double? {
    return try {
        if (NumberCheck.validator.matches(this)) {
            java.lang.Double.parseDouble(this)
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

fun String.toFloatOrNull(): Float? {
    return try {
        if (NumberCheck.validator.matches(this)) {
            java.lang.Float.parseFloat(this)
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

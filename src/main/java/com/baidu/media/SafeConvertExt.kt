@file:JvmName("SafeConvertExt")

package com.baidu.media

/** Null-safe conversions of values read from JSON params and views: a null becomes a default. */

/** The string itself, or "" when it is null. */
fun String?.toSafeString(): String = this ?: ""

/** The number itself, or 0 when it is null. */
fun Int?.toSafeInt(): Int = this ?: 0

/** The string read as a decimal number, or 0 when it is null or not a number. */
fun String?.toSafeInt(): Int = this?.trim()?.toIntOrNull() ?: 0

/** The number itself, or 0 when it is null. */
fun Float?.toSafeFloat(): Float = this ?: 0f

/** The number itself, or [def] when it is null. */
fun Int?.toIntOrDefault(def: Int = 0): Int = this ?: def

/** The flag itself, or [def] when it is null. */
fun Boolean?.toBooleanOrDefault(def: Boolean = false): Boolean = this ?: def

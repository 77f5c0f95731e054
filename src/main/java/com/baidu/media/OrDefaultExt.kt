@file:JvmName("OrDefaultExt")

package com.baidu.media

/** The value itself, or [default] (0) when it is null. */
fun Int?.orDefault(default: Int = 0): Int = this ?: default

/** The value itself, or [default] (0) when it is null. */
fun Long?.orDefault(default: Long = 0L): Long = this ?: default

/** The value itself, or [default] (0) when it is null. */
fun Float?.orDefault(default: Float = 0f): Float = this ?: default

/** The value itself, or [default] (0) when it is null. */
fun Double?.orDefault(default: Double = 0.0): Double = this ?: default

/** The value itself, or [default] (false) when it is null. */
fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

@file:JvmName("ToNonNullStringExt")

package com.baidu.media

/** The string itself, or "" when it is null (the Kotlin form of [ValueConverters.toNonNullString]). */
fun String?.toNonNullString(): String = this ?: ""

@file:JvmName("SafeStringExt")

package com.baidu.media

/** The string itself, or "" when it is null. */
fun String?.safeString(): String = this ?: ""

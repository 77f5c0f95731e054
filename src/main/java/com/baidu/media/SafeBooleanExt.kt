@file:JvmName("SafeBooleanExt")

package com.baidu.media

/** The value itself, or false when it is null. */
fun Boolean?.safeBoolean(): Boolean = this ?: false

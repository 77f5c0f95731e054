/*
 * Pairs a string whitelist with optional Android flags, which default to an empty list and null.
 */
package com.baidu.homework.activity.live.web

import androidx.annotation.Keep

@Keep
data class HybridCleanConfig(
    val cuidWhitelist: List<String> = emptyList(),
    val android: AndroidCleanConfig? = null
)

package com.baidu.media

/**
 * 匹配组
 */
data class MatchGroup(
    val value: String,
    val range: IntRange2
)

/*
 * The three report levels, each with a lowercase description. Only IGNORE and WARN have check
 * helpers.
 */
package com.baidu.media

/**
 * 上报等级
 */
enum class ReportLevel(val description: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    fun isIgnore(): Boolean = this == IGNORE
    fun isWarning(): Boolean = this == WARN

    companion object
}

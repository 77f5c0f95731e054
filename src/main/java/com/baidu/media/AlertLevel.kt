/*
 * Three alert levels, with ordinals in the order WARNING, ERROR, then HIDDEN.
 */
package com.baidu.media

/**
 * 告警
 */
enum class AlertLevel {
    WARNING,
    ERROR,
    HIDDEN,
}

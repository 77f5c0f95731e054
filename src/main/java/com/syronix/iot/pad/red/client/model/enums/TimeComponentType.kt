/*
 * Identifies four time components by values 1 to 4 with descriptions, so every value is its
 * ordinal plus one.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 时间组件类型枚举
 */
@Keep
enum class TimeComponentType(val value: Int, val desc: String) {
    /**
     * 时钟
     */
    CLOCK(1, "时钟"),

    /**
     * 定时器
     */
    TIMER(2, "定时器"),

    /**
     * 秒表
     */
    STOPWATCH(3, "秒表"),

    /**
     * 闹钟
     */
    ALARM(4, "闹钟");

    companion object
}

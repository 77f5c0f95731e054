/*
 * Defines three backlight modes, valued 0 to 2 in declaration order, so each value equals its
 * ordinal.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 背光模式枚举
 */
@Keep
enum class BacklightMode(val value: Int) {
    /**
     * 始终常亮
     */
    ALWAYS_ON(0),

    /**
     * 跟随系统
     */
    FOLLOW_SYSTEM(1),

    /**
     * 可预约时间点灭屏
     */
    SCHEDULED_OFF(2);

    companion object
}

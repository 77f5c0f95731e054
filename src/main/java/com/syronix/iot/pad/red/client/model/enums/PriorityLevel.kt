/*
 * Ranks priorities by value, from EMERGENCY 300 down to LOW 50, so ordinal order runs opposite to
 * value order.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 优先级值枚举
 */
@Keep
enum class PriorityLevel(val value: Int) {
    /**
     * 紧急优先级
     */
    EMERGENCY(300),

    /**
     * 高优先级
     */
    HIGH(200),

    /**
     * 普通优先级
     */
    NORMAL(100),

    /**
     * 低优先级
     */
    LOW(50);

    companion object
}

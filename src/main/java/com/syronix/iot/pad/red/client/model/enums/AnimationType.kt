/*
 * Separates stateful, looping animations from one-shot animations, each with a fixed integer
 * value.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 动画类型枚举
 */
@Keep
enum class AnimationType(val value: Int) {
    /**
     * 带状态动画 - 循环/状态切换动画
     */
    STATEFUL(0),

    /**
     * 播完即销毁 - 播完后自动切走
     */
    ONESHOT(1);

    companion object
}

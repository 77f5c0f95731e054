/*
 * Holds one switch that starts on and is read through isEnabled.
 */
package com.baidu.media

/**
 * 功能开关类
 *
 */
object FeatureFlags3 : BaseFeatureFlags() {

    // 默认开启
    private var enabled = true

    fun isEnabled() = enabled
}

package com.baidu.media

internal object FeatureFlags {
    /**
     * This can change at runtime and starts false, unlike defaultEnabled, which is true.
     */
    var isEnabled = false

    val defaultEnabled = true
}

package com.baidu.media

internal object FeatureFlags {
    /**
     * This can change at runtime and starts false, unlike defaultEnabled, which is true.
     */
    var isEnabled = false

    val defaultEnabled = true

    /**
     * The net-status interceptor's switch ("key_enable_net_status_interceptor"), which
     * HttpClientInitializer sets from the stored config when it builds the client; on by default.
     */
    val instance = Switch()

    class Switch {
        @Volatile
        private var enabled = true

        fun isEnabled(): Boolean = enabled

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}

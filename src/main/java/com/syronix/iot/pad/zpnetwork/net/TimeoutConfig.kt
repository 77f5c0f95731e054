/*
 * Holds four timeout values with defaults 5, 10, 10 and 0; @Keep protects the class from being
 * removed or renamed by shrinking.
 */
package com.syronix.iot.pad.zpnetwork.net

import androidx.annotation.Keep

@Keep
data class TimeoutConfig(
    val connectTimeout: Long = 5,
    val readTimeout: Long = 10,
    val writeTimeout: Long = 10,
    val callTimeout: Long = 0
)

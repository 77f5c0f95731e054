package com.baidu.media

import com.syronix.iot.http.bean.NetworkQualityType

/**
 * Told by NetworkQualityMonitor (on the main thread) when the estimated network quality changes:
 * the new and the previous state, and the recent metrics the estimate came from (empty when the
 * device went offline).
 */
fun interface NetworkQualityListener {
    fun onQualityChanged(current: NetworkQualityType, old: NetworkQualityType, netObtainedInfo: String)
}

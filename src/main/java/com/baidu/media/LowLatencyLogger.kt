package com.baidu.media

/**
 * Log tag shared by the low-latency canvas look-ups (findLowLatencyLayout and its callers).
 */
object LowLatencyLogger {
    const val tag = "LowLatency"
}

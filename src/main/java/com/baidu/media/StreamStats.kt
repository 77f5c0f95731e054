/*
 * Serializable mutable record of stream timing, retry and byte counters, all starting at zero.
 */
package com.baidu.media

import java.io.Serializable

class StreamStats(
    var startTime: Long = 0,
    var endTime: Long = 0,
    var elapsed: Long = 0,
    var retryCount: Int = 0,
    var bufferedBytes: Long = 0,
    var totalBytes: Long = 0,
    var lastReceived: Long = 0,
    var lastSeen: Long = 0,
) : Serializable

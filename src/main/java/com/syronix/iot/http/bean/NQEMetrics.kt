/*
 * Holds one request's measurement: a numeric source, a success flag, optional latencies and a
 * timestamp.
 */
package com.syronix.iot.http.bean

import androidx.annotation.Keep

@Keep
data class NQEMetrics (
    val source: Long,
    val isSucceed: Boolean,
    val httpRTT:Double?,
    val transportRTT:Double?,//毫秒
    val occurrenceTime:Long, //时间戳
    var timeString: String? = null,
)

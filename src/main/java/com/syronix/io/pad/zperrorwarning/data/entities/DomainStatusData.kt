package com.syronix.io.pad.zperrorwarning.data.entities

import androidx.annotation.Keep

/**
 * One request's outcome against a CDN/API domain, batched by DomainMonitor and sent to the
 * error-warning report.
 */
@Keep
data class DomainStatusData(
    /** Request start time, epoch milliseconds. */
    val noti: Long,
    /** The domain the request went to. */
    val url: String,
    /** HTTP status code, or the interceptor's negative error code when no response came. */
    val appCode: Int,
    /** Request duration in milliseconds. */
    val userTime: Int,
    /** Response size in bytes (0 when unknown). */
    val fileSize: Long,
    /** Response content type ("" when unknown). */
    val contentType: String
)

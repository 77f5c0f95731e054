/*
 * Holds the tunable limits for video post-processing: drift tolerance, per-stage retry counts,
 * retry delay bounds, retention periods and network timeouts; each field defaults to a companion
 * constant, so a caller can override single values by name.
 */
package com.dradenor.yike.mvp.aioral.video.job

data class AiOralVideoPostProcessConfig(
    val maxDriftUs: Long = DEFAULT_MAX_DRIFT_US,
    val localMaxRetries: Int = DEFAULT_LOCAL_MAX_RETRIES,
    val uploadMaxRetries: Int = DEFAULT_UPLOAD_MAX_RETRIES,
    val reportMaxRetries: Int = DEFAULT_REPORT_MAX_RETRIES,
    val baseRetryDelayMillis: Long = DEFAULT_BASE_RETRY_DELAY_MILLIS,
    val maxRetryDelayMillis: Long = DEFAULT_MAX_RETRY_DELAY_MILLIS,
    val retentionMillis: Long = DEFAULT_RETENTION_MILLIS,
    val orphanRetentionMillis: Long = DEFAULT_ORPHAN_RETENTION_MILLIS,
    val uploadTimeoutMillis: Long = DEFAULT_UPLOAD_TIMEOUT_MILLIS,
    val reportTimeoutMillis: Long = DEFAULT_REPORT_TIMEOUT_MILLIS
) {
    companion object {
        /**
         * In microseconds, so 100_000 µs is 100 ms.
         */
        const val DEFAULT_MAX_DRIFT_US = 100_000L
        const val DEFAULT_LOCAL_MAX_RETRIES = 1
        const val DEFAULT_UPLOAD_MAX_RETRIES = 5
        const val DEFAULT_REPORT_MAX_RETRIES = 5
        const val DEFAULT_BASE_RETRY_DELAY_MILLIS = 5_000L
        /**
         * 5 * 60_000 ms is 300_000 ms, which is five minutes.
         */
        const val DEFAULT_MAX_RETRY_DELAY_MILLIS = 5 * 60_000L
        /**
         * 24 * 60 * 60_000 ms is 86_400_000 ms, one day; the orphan default below has the same
         * value.
         */
        const val DEFAULT_RETENTION_MILLIS = 24 * 60 * 60_000L
        const val DEFAULT_ORPHAN_RETENTION_MILLIS = 24 * 60 * 60_000L
        const val DEFAULT_UPLOAD_TIMEOUT_MILLIS = 2 * 60_000L
        const val DEFAULT_REPORT_TIMEOUT_MILLIS = 30_000L
    }
}

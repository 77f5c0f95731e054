/*
 * Holds the next retry time in millis, or null when absent.
 */
package com.dradenor.yike.mvp.aioral.video.job

data class AiOralVideoRunnerIdleResult(
    val nextRetryAtMillis: Long?,
)

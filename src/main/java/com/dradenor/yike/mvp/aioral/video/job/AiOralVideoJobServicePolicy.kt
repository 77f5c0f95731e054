/*
 * Holds the job service's decisions as plain functions with no Android calls.
 */
package com.dradenor.yike.mvp.aioral.video.job

object AiOralVideoJobServicePolicy {
    fun minimumLatencyMillis(nowMillis: Long, retryAtMillis: Long): Long {
        // Retry times at or before now give 0, and now 1000 with retry 4000 gives 3000.
        return if (retryAtMillis <= nowMillis) 0L else retryAtMillis - nowMillis
    }

    fun needsSystemReschedule(hasPendingRetry: Boolean, scheduleSucceeded: Boolean): Boolean {
        return hasPendingRetry && !scheduleSucceeded
    }

    fun shouldStopRunner(params: Any?, activeParameters: Any?): Boolean {
        // Uses identity, so only the exact parameters object of the active run matches.
        return params != null && activeParameters === params
    }
}

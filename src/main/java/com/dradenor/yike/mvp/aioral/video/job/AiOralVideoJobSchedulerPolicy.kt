/*
 * Returns true without calling schedule when a job already exists, and otherwise returns
 * schedule's own result.
 */
package com.dradenor.yike.mvp.aioral.video.job

object AiOralVideoJobSchedulerPolicy {
    fun ensureScheduled(
        alreadyScheduled: Boolean,
        schedule: () -> Boolean
    ): Boolean {
        return if (alreadyScheduled) true else schedule()
    }
}

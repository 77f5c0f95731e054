/*
 * Runs the fixed recovery job. onStartJob hands the work to AiOralVideoJobRuntime and keeps the
 * job open until the runtime reports idle. At that point it finishes the job and schedules a
 * delayed follow-up when the idle report carries a retry time. activeParameters ties together the
 * start, the idle callback and onStopJob, so only the current run can finish or stop the job.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.app.job.JobParameters
import android.app.job.JobService
import com.baidu.media.TaggedLogger
import java.lang.ref.WeakReference

class AiOralVideoJobService : JobService() {
    /**
     * Volatile so that a clear made by the idle callback, onStartJob or onStopJob is visible to
     * the others.
     */
    @Volatile
    private var activeParameters: JobParameters? = null

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null) return false
        activeParameters = params
        logger.e(TAG, "[VIDEO_JOB] 固定恢复任务已唤醒")
        // A weak reference stops the pending callback from keeping the service alive.
        val serviceRef = WeakReference(this)
        val triggered = AiOralVideoJobRuntime.trigger(applicationContext) { idle ->
            val service = serviceRef.get() ?: return@trigger
            // Drops a callback from an earlier run, or one that arrives after onStopJob has
            // already cleared the parameters.
            if (service.activeParameters !== params) return@trigger
            service.activeParameters = null
            val nextRetryAtMillis = idle.nextRetryAtMillis
            val systemRescheduleSucceeded = if (nextRetryAtMillis != null) {
                val minimumLatency = AiOralVideoJobServicePolicy.minimumLatencyMillis(
                    System.currentTimeMillis(),
                    nextRetryAtMillis
                )
                AiOralVideoJobScheduler.schedule(service.applicationContext, minimumLatency)
            } else true
            // A system reschedule is requested only when a retry is due and scheduling it failed.
            // For example, a pending retry with schedule returning false gives true.
            service.jobFinished(
                params,
                AiOralVideoJobServicePolicy.needsSystemReschedule(
                    idle.nextRetryAtMillis != null,
                    systemRescheduleSucceeded
                )
            )
        }
        if (!triggered) {
            activeParameters = null
            logger.e(
                TAG,
                "[VIDEO_JOB] 固定恢复任务启动失败 errorCode=$ERROR_RUNTIME_START"
            )
            // Returning false tells the system the work is done, so no jobFinished call follows.
            return false
        }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        val matchesActive = AiOralVideoJobServicePolicy.shouldStopRunner(params, activeParameters)
        logger.e(TAG, "[VIDEO_JOB] 固定恢复任务被系统停止 matchesActive=$matchesActive")
        if (!matchesActive) return false
        activeParameters = null
        AiOralVideoJobRuntime.requestStop(applicationContext)
        // Returning true asks the system to reschedule this stopped job.
        return true
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val ERROR_RUNTIME_START = "VIDEO_JOB_RUNTIME_TRIGGER_FAILED"
        private val logger = TaggedLogger(TAG, true)
    }
}

/*
 * Registers one JobScheduler job under a fixed id that runs AiOralVideoJobService. ensureScheduled
 * submits it only when no pending job with that id exists. schedule always submits it, and the
 * service uses that to set a delay until the next retry. Both return false when the scheduler
 * service is missing, when scheduling throws (the exception type is logged) or when the system
 * does not report RESULT_SUCCESS.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.baidu.media.TaggedLogger

object AiOralVideoJobScheduler {
    private const val TAG = "ai口述题ui"
    private const val FIXED_JOB_ID = 41226
    private const val ERROR_SCHEDULE = "VIDEO_JOB_SCHEDULE_FAILED"

    private val logger = TaggedLogger(TAG, true)

    fun ensureScheduled(context: Context): Boolean {
        val appContext = context.applicationContext
        val scheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            ?: return false
        return runCatching {
            // Matching on the fixed id stops repeated calls from replacing a job that is already
            // pending. Only existence is checked, not that job's latency.
            val hasExisting = scheduler.allPendingJobs.any { it.id == FIXED_JOB_ID }
            AiOralVideoJobSchedulerPolicy.ensureScheduled(hasExisting) {
                scheduler.schedule(buildJobInfo(appContext)) == JobScheduler.RESULT_SUCCESS
            }
        }.onFailure { error ->
            logScheduleFailure(error)
        }.getOrDefault(false)
    }

    fun schedule(context: Context, minimumLatencyMillis: Long = 0L): Boolean {
        val appContext = context.applicationContext
        val scheduler = appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            ?: return false
        return runCatching {
            // Scheduling with an id that is already pending replaces that job, so a later call
            // overrides an earlier delay.
            scheduler.schedule(buildJobInfo(appContext, minimumLatencyMillis)) == JobScheduler.RESULT_SUCCESS
        }.onFailure { error ->
            logScheduleFailure(error)
        }.getOrDefault(false)
    }

    internal fun buildJobInfo(context: Context, minimumLatencyMillis: Long = 0L): JobInfo {
        val appContext = context.applicationContext
        return JobInfo.Builder(
            FIXED_JOB_ID,
            ComponentName(appContext, AiOralVideoJobService::class.java)
        ).setMinimumLatency(minimumLatencyMillis.coerceAtLeast(0L)).build()
    }

    private fun logScheduleFailure(error: Throwable) {
        logger.e(
            TAG,
            "[VIDEO_JOB] 固定恢复任务注册失败 errorCode=$ERROR_SCHEDULE, " +
                "errorType=${error.javaClass.simpleName}"
        )
    }
}

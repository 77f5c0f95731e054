/*
 * Handles a finished upload: a blank URL counts as an upload failure. Otherwise the job moves to
 * REPORTING with its remote URL, local files are cleaned up, and the result report starts.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoJobRunnerStartUploadCallback11(private val runner: AiOralVideoJobRunner, private val activation: AiOralVideoJobRunner.ActiveTask, private val asyncOperation: AiOralVideoJobRunner.ActiveTask.AsyncOperation, private val remoteUrl: String, private val job: AiOralVideoJobRecord, private val config: AiOralVideoPostProcessConfig, private val handoff: AiOralVideoHandoff, private val startedAt: Long): Function0<Unit> {
    override operator fun invoke() {
        if (!runner.completeAsyncOperation(activation, asyncOperation)) {
            return
        }
        // A blank URL is never persisted and goes through the same retry handling as a failed
        // upload, with VIDEO_UPLOAD_EMPTY_URL.
        if (remoteUrl.isBlank()) {
            runner.handleNetworkFailure(
                job = job,
                stage = AiOralVideoRetryStage.UPLOAD,
                errorCode = "VIDEO_UPLOAD_EMPTY_URL",
                config = config,
                createdAt = handoff.createdAt,
            )
            return
        }
        // The retry count and last error are reset. If persist returns null, the callback stops
        // before cleanup and before the report.
        val uploaded = runner.persist(
            runner.next(job, AiOralVideoJobState.REPORTING).copy(
                retryCount = 0,
                lastErrorCode = null,
                remoteUrl = remoteUrl,
            ),
        ) ?: return
        // The job here is the record from before the transition, so the metric carries its earlier
        // state, not REPORTING.
        runner.record(AiOralVideoMetricEvent.COS_UPLOAD, job.taskId, job.state.name, durationMillis = runner.elapsedSince(startedAt))
        // A failed local cleanup does not block the report; it only schedules a recovery retry.
        runCatching { runner.cleaner.cleanupAfterUpload(job.taskId) }.onFailure {
            runner.record(AiOralVideoMetricEvent.CLEANUP, job.taskId, errorCode = "VIDEO_JOB_CLEANUP_FAILED")
            runner.requestRecoveryRetry(config)
        }
        // The report always starts from the persisted record, even when cleanup failed.
        runner.startReport(uploaded, handoff, config)
    }
}

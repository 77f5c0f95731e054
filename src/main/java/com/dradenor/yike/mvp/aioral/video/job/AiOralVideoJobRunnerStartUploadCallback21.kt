/*
 * Handles a failed upload: it records the error against the upload metric, then hands the job to
 * the runner's network-failure handling at the UPLOAD stage.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoJobRunnerStartUploadCallback21(private val runner: AiOralVideoJobRunner, private val activation: AiOralVideoJobRunner.ActiveTask, private val asyncOperation: AiOralVideoJobRunner.ActiveTask.AsyncOperation, private val job: AiOralVideoJobRecord, private val errorCode: String, private val startedAt: Long, private val config: AiOralVideoPostProcessConfig, private val handoff: AiOralVideoHandoff): Function0<Unit> {
    override operator fun invoke() {
        // If the runner does not accept this operation as completed, no metric is recorded and no
        // failure handling runs.
        if (!runner.completeAsyncOperation(activation, asyncOperation)) {
            return
        }
        // The metric stores the raw errorCode, while failure handling gets
        // runner.safeCode(errorCode).
        runner.record(AiOralVideoMetricEvent.COS_UPLOAD, job.taskId, job.state.name, errorCode = errorCode, durationMillis = runner.elapsedSince(startedAt))
        runner.handleNetworkFailure(
            job = job,
            stage = AiOralVideoRetryStage.UPLOAD,
            errorCode = runner.safeCode(errorCode),
            config = config,
            createdAt = handoff.createdAt,
        )
    }
}

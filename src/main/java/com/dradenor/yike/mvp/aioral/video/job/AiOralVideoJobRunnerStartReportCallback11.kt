/*
 * Finishes a job after its result report succeeds: it marks the job COMPLETED with retry fields
 * cleared, records report and total durations, and finishes the task as terminal.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoJobRunnerStartReportCallback11(private val runner: AiOralVideoJobRunner, private val activation: AiOralVideoJobRunner.ActiveTask, private val asyncOperation: AiOralVideoJobRunner.ActiveTask.AsyncOperation, private val job: AiOralVideoJobRecord, private val startedAt: Long, private val handoff: AiOralVideoHandoff, private val config: AiOralVideoPostProcessConfig): Function0<Unit> {
    override operator fun invoke() {
        // Nothing below runs unless the runner accepts this activation and operation pair as
        // completed.
        if (!runner.completeAsyncOperation(activation, asyncOperation)) {
            return
        }
        // If persist returns null, the callback stops here, so no metrics are recorded and
        // finishTask is not called.
        val completed = runner.persist(
            runner.next(job, AiOralVideoJobState.COMPLETED).copy(
                retryCount = 0,
                lastErrorCode = null,
            ),
        ) ?: return
        runner.record(AiOralVideoMetricEvent.RESULT_REPORT, completed.taskId, completed.state.name, durationMillis = runner.elapsedSince(startedAt))
        runner.record(
            AiOralVideoMetricEvent.TOTAL_DURATION,
            completed.taskId,
            completed.state.name,
            durationMillis = (runner.clock.nowMillis() - handoff.createdAt).coerceAtLeast(0L),
        )
        runner.finishTask(config, terminal = true)
    }
}

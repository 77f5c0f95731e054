/*
 * Picks the state a stored job should resume in after a restart, or returns null when the job
 * should not resume.
 */
package com.dradenor.yike.mvp.aioral.video.job

internal object AiOralVideoJobRecovery {
    fun target(
        job: AiOralVideoJobRecord,
        completedFinalExists: Boolean
    ): AiOralVideoJobState? = when (job.state) {
        AiOralVideoJobState.PENDING -> AiOralVideoJobState.PENDING
        // A final file alone is not enough to skip merging; stored merge metadata is also
        // required, otherwise merging restarts from PENDING.
        AiOralVideoJobState.MERGING ->
            if (completedFinalExists && job.mergeMetadata != null) {
                AiOralVideoJobState.VALIDATING
            } else {
                AiOralVideoJobState.PENDING
            }
        AiOralVideoJobState.VALIDATING -> AiOralVideoJobState.VALIDATING
        AiOralVideoJobState.READY_TO_UPLOAD -> AiOralVideoJobState.READY_TO_UPLOAD
        // An upload with a blank or missing remote URL is redone, while a recorded URL goes
        // straight to reporting.
        AiOralVideoJobState.UPLOADING ->
            if (job.remoteUrl.isNullOrBlank()) {
                AiOralVideoJobState.READY_TO_UPLOAD
            } else {
                AiOralVideoJobState.REPORTING
            }
        AiOralVideoJobState.REPORTING -> AiOralVideoJobState.REPORTING
        // A RETRY_WAIT job with no retryStage returns null, the same as the finished states below.
        AiOralVideoJobState.RETRY_WAIT -> job.retryStage?.let { stage ->
            when (stage) {
                AiOralVideoRetryStage.MERGE -> AiOralVideoJobState.PENDING
                AiOralVideoRetryStage.UPLOAD -> AiOralVideoJobState.READY_TO_UPLOAD
                AiOralVideoRetryStage.REPORT -> AiOralVideoJobState.REPORTING
            }
        }
        AiOralVideoJobState.COMPLETED,
        AiOralVideoJobState.TERMINAL_FAILED,
        AiOralVideoJobState.DISCARDED,
        -> null
    }
}

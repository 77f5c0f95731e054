/*
 * Defines which state changes a video job may make and applies them by copying an immutable job
 * record. transition checks each move against the table, raises stateVersion, stamps updatedAt and
 * clears the retry fields when leaving RETRY_WAIT. normalizeForRecovery maps a job in any state to
 * the state it should resume from, without consulting the table.
 */
package com.dradenor.yike.mvp.aioral.video.job

object AiOralVideoJobStateMachine {
    /**
     * States with no key here (COMPLETED, TERMINAL_FAILED, DISCARDED) allow no outgoing move.
     * RETRY_WAIT can return only to PENDING, READY_TO_UPLOAD or REPORTING, which match the three
     * retry stages.
     */
    private val transitions: Map<AiOralVideoJobState, Set<AiOralVideoJobState>> = mapOf(
        AiOralVideoJobState.PENDING to setOf(
            AiOralVideoJobState.MERGING,
            AiOralVideoJobState.TERMINAL_FAILED,
            AiOralVideoJobState.DISCARDED
        ),
        AiOralVideoJobState.MERGING to setOf(
            AiOralVideoJobState.VALIDATING,
            AiOralVideoJobState.RETRY_WAIT,
            AiOralVideoJobState.TERMINAL_FAILED
        ),
        AiOralVideoJobState.VALIDATING to setOf(
            AiOralVideoJobState.READY_TO_UPLOAD,
            AiOralVideoJobState.TERMINAL_FAILED
        ),
        AiOralVideoJobState.READY_TO_UPLOAD to setOf(
            AiOralVideoJobState.UPLOADING,
            AiOralVideoJobState.RETRY_WAIT,
            AiOralVideoJobState.TERMINAL_FAILED
        ),
        AiOralVideoJobState.UPLOADING to setOf(
            AiOralVideoJobState.REPORTING,
            AiOralVideoJobState.RETRY_WAIT,
            AiOralVideoJobState.TERMINAL_FAILED
        ),
        AiOralVideoJobState.REPORTING to setOf(
            AiOralVideoJobState.COMPLETED,
            AiOralVideoJobState.RETRY_WAIT,
            AiOralVideoJobState.TERMINAL_FAILED
        ),
        AiOralVideoJobState.RETRY_WAIT to setOf(
            AiOralVideoJobState.PENDING,
            AiOralVideoJobState.READY_TO_UPLOAD,
            AiOralVideoJobState.REPORTING,
            AiOralVideoJobState.TERMINAL_FAILED
        )
    )

    fun canTransition(
        from: AiOralVideoJobState,
        to: AiOralVideoJobState
    ): Boolean {
        // A source state with no key yields null, which is not equal to true, so the method
        // returns false instead of throwing.
        return transitions[from]?.contains(to) == true
    }

    fun recoveryState(job: AiOralVideoJobRecord): AiOralVideoJobState? =
        when (job.state) {
            AiOralVideoJobState.PENDING -> AiOralVideoJobState.PENDING
            AiOralVideoJobState.MERGING -> AiOralVideoJobState.PENDING
            AiOralVideoJobState.VALIDATING -> AiOralVideoJobState.VALIDATING
            AiOralVideoJobState.READY_TO_UPLOAD -> AiOralVideoJobState.READY_TO_UPLOAD
            // An interrupted upload that already has a non-blank remote URL moves ahead to
            // reporting. Otherwise the upload restarts from READY_TO_UPLOAD.
            AiOralVideoJobState.UPLOADING -> {
                if (!job.remoteUrl.isNullOrBlank()) {
                    AiOralVideoJobState.REPORTING
                } else {
                    AiOralVideoJobState.READY_TO_UPLOAD
                }
            }
            AiOralVideoJobState.REPORTING -> AiOralVideoJobState.REPORTING
            // A RETRY_WAIT job with no retryStage makes checkNotNull throw IllegalStateException.
            // For example, stage UPLOAD resumes at READY_TO_UPLOAD.
            AiOralVideoJobState.RETRY_WAIT -> when (checkNotNull(job.retryStage)) {
                AiOralVideoRetryStage.MERGE -> AiOralVideoJobState.PENDING
                AiOralVideoRetryStage.UPLOAD -> AiOralVideoJobState.READY_TO_UPLOAD
                AiOralVideoRetryStage.REPORT -> AiOralVideoJobState.REPORTING
            }
            AiOralVideoJobState.COMPLETED,
            AiOralVideoJobState.TERMINAL_FAILED,
            AiOralVideoJobState.DISCARDED -> null
        }

    fun normalizeForRecovery(
        current: AiOralVideoJobRecord,
        nowMillis: Long
    ): AiOralVideoJobRecord? {
        // Finished jobs give null. A job already in its resume state, such as PENDING, comes back
        // as the same instance with no version bump.
        val targetState = recoveryState(current) ?: return null
        val resetRetry = current.state == AiOralVideoJobState.RETRY_WAIT
        if (targetState == current.state && !resetRetry) {
            return current
        }
        // Example: a RETRY_WAIT job with stage REPORT at stateVersion 3 becomes REPORTING at
        // version 4, with retryStage null and nextRetryAt 0.
        return current.copy(
            state = targetState,
            stateVersion = current.stateVersion + 1,
            retryStage = if (resetRetry) null else current.retryStage,
            nextRetryAt = if (resetRetry) 0L else current.nextRetryAt,
            updatedAt = nowMillis
        )
    }

    fun transition(
        current: AiOralVideoJobRecord,
        target: AiOralVideoJobState,
        nowMillis: Long
    ): AiOralVideoJobRecord {
        // Any move missing from the table throws IllegalStateException before a copy is made.
        check(canTransition(current.state, target)) {
            "illegal video job transition ${current.state} -> $target"
        }
        val resetRetry = current.state == AiOralVideoJobState.RETRY_WAIT
        return current.copy(
            state = target,
            stateVersion = current.stateVersion + 1,
            retryStage = if (resetRetry) null else current.retryStage,
            nextRetryAt = if (resetRetry) 0L else current.nextRetryAt,
            updatedAt = nowMillis
        )
    }
}

/*
 * Claims the task's video job in the store, then calls the scheduler and returns an acceptance
 * with the claim's created flag and job state; it is accepted only when the scheduler returns
 * true.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoHandoffAcceptor(
    private val store: AiOralVideoJobStore,
    private val schedule: () -> Boolean,
) {
    fun accept(
        taskId: String,
        nowMillis: Long = System.currentTimeMillis(),
    ): AiOralVideoHandoffAcceptance = try {
        val claim = store.claim(taskId, nowMillis)
        if (schedule()) {
            AiOralVideoHandoffAcceptance(
                accepted = true,
                created = claim.created,
                state = claim.job.state,
            )
        } else {
            AiOralVideoHandoffAcceptance(
                accepted = false,
                created = claim.created,
                state = claim.job.state,
                reason = REASON_SCHEDULE_FAILED,
            )
        }
    } catch (e: Exception) {
        // Exceptions from either the claim or the scheduler land here, so a scheduler exception is
        // also reported as a claim failure, with created false and no state.
        AiOralVideoHandoffAcceptance(
            accepted = false,
            created = false,
            reason = REASON_CLAIM_FAILED,
        )
    }

    companion object {
        const val REASON_SCHEDULE_FAILED = "VIDEO_JOB_SCHEDULE_FAILED"
        const val REASON_CLAIM_FAILED = "VIDEO_JOB_CLAIM_FAILED"
    }
}

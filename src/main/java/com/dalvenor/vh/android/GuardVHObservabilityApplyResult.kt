package com.dalvenor.vh.android

/**
 * Reports the outcome of applying an observability configuration, together with the accepted
 * revision and any error messages.
 */
data class GuardVHObservabilityApplyResult(
    val status: GuardVHObservabilityApplyStatus,
    val acceptedRevision: Long,
    val errors: List<String> = emptyList(),
) {
    /**
     * True for APPLIED or UNCHANGED; both rejection statuses count as not accepted.
     */
    val isAccepted: Boolean
        get() = status == GuardVHObservabilityApplyStatus.APPLIED ||
            status == GuardVHObservabilityApplyStatus.UNCHANGED
}

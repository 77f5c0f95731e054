/*
 * Outcomes of an apply attempt: applied, unchanged, or rejected as invalid or stale.
 */
package com.dalvenor.vh.android

enum class GuardVHObservabilityApplyStatus {
    APPLIED,
    UNCHANGED,
    REJECTED_INVALID,
    REJECTED_STALE_REVISION,
}

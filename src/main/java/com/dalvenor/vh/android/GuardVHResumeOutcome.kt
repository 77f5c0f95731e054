/*
 * Ways a resume attempt can end: FAST, WARM, COLD, or FAILED.
 */
package com.dalvenor.vh.android

enum class GuardVHResumeOutcome {
    FAST,
    WARM,
    COLD,
    FAILED,
}

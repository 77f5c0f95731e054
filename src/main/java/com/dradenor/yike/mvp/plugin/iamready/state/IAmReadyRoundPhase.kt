/*
 * Lifecycle stages of a round, pairing visibility with submit state.
 */
package com.dradenor.yike.mvp.plugin.iamready.state

enum class IAmReadyRoundPhase {
    RESTORING_HIDDEN,
    READY_VISIBLE,
    SUBMITTING_DISABLED,
    FADING_SUCCESS,
    SUBMITTED_HIDDEN,
    ENDED_HIDDEN
}

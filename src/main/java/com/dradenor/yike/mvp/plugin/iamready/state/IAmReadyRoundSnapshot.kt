/*
 * Immutable view of phase, round and a generation counter that starts at zero.
 */
package com.dradenor.yike.mvp.plugin.iamready.state

data class IAmReadyRoundSnapshot(
    val phase: IAmReadyRoundPhase = IAmReadyRoundPhase.RESTORING_HIDDEN,
    val round: IAmReadyRound? = null,
    val generation: Long = 0L
)

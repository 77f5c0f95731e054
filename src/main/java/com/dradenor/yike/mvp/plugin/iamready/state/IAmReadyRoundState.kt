/*
 * Drives one round through its phases by swapping in new immutable snapshots and bumping a
 * generation counter on start, end and submit so that late callbacks can be rejected. onStart
 * always opens a fresh visible round. beginSubmit hands out a token, and onSubmitSuccess or
 * onSubmitFailure applies only while that token's generation is current. After success,
 * onFadeCompleted must arrive with the same generation.
 */
package com.dradenor.yike.mvp.plugin.iamready.state

import com.dradenor.yike.mvp.plugin.iamready.data.IAmReadyStartPayload

class IAmReadyRoundState {

    private var snapshot = IAmReadyRoundSnapshot()

    fun getSnapshot(): IAmReadyRoundSnapshot = snapshot

    fun onStart(
        payload: IAmReadyStartPayload,
        packageId: Long,
        receivedAtMs: Long
    ): Boolean {
        // Replaces any earlier round whatever its phase; a negative receive time is clamped to 0.
        snapshot = IAmReadyRoundSnapshot(
            phase = IAmReadyRoundPhase.READY_VISIBLE,
            round = IAmReadyRound(
                interactId = payload.interactId,
                content = payload.content,
                packageId = packageId,
                startAnchorMs = receivedAtMs.coerceAtLeast(0L)
            ),
            generation = nextGeneration()
        )
        return true
    }

    fun onEnd(interactId: String): Boolean {
        val round = snapshot.round ?: return false
        // Ignores an end for another round or a repeated end, so each round ends only once.
        if (round.interactId != interactId || snapshot.phase == IAmReadyRoundPhase.ENDED_HIDDEN) {
            return false
        }
        snapshot = snapshot.copy(
            phase = IAmReadyRoundPhase.ENDED_HIDDEN,
            round = snapshot.round,
            generation = nextGeneration()
        )
        return true
    }

    /**
     * Unlike onEnd, this ends whatever is current, even when there is no round or it has already
     * ended, and it still advances the generation.
     */
    fun forceEnd() {
        snapshot = snapshot.copy(
            phase = IAmReadyRoundPhase.ENDED_HIDDEN,
            round = snapshot.round,
            generation = nextGeneration()
        )
    }

    fun beginSubmit(clickedAtMs: Long): IAmReadySubmitToken? {
        if (snapshot.phase != IAmReadyRoundPhase.READY_VISIBLE) {
            return null
        }
        val round = snapshot.round ?: return null
        // The new generation becomes the token's value, which makes tokens and fade callbacks from
        // earlier generations stale.
        val generation = nextGeneration()
        // For example, a start of 1000 and a click at 4500 give 3500 ms, floored to 3 seconds; a
        // click before the start gives 0.
        val durationSeconds = (clickedAtMs - round.startAnchorMs).coerceAtLeast(0L) / 1_000L
        snapshot = snapshot.copy(
            phase = IAmReadyRoundPhase.SUBMITTING_DISABLED,
            round = snapshot.round,
            generation = generation
        )
        return IAmReadySubmitToken(
            interactId = round.interactId,
            packageId = round.packageId,
            generation = generation,
            durationSeconds = durationSeconds
        )
    }

    /**
     * Success keeps the generation, so the token's value stays valid for onFadeCompleted.
     */
    fun onSubmitSuccess(generation: Long): Boolean {
        if (!isSubmittingGeneration(generation)) {
            return false
        }
        snapshot = snapshot.copy(
            phase = IAmReadyRoundPhase.FADING_SUCCESS,
            round = snapshot.round,
            generation = snapshot.generation
        )
        return true
    }

    /**
     * Failure reopens the button; the next beginSubmit then issues a newer generation.
     */
    fun onSubmitFailure(generation: Long): Boolean {
        if (!isSubmittingGeneration(generation)) {
            return false
        }
        snapshot = snapshot.copy(
            phase = IAmReadyRoundPhase.READY_VISIBLE,
            round = snapshot.round,
            generation = snapshot.generation
        )
        return true
    }

    fun onFadeCompleted(generation: Long): Boolean {
        if (snapshot.phase != IAmReadyRoundPhase.FADING_SUCCESS ||
            snapshot.generation != generation
        ) {
            return false
        }
        snapshot = snapshot.copy(
            phase = IAmReadyRoundPhase.SUBMITTED_HIDDEN,
            round = snapshot.round,
            generation = snapshot.generation
        )
        return true
    }

    /**
     * Lets callers drop asynchronous results that carry a stale generation.
     */
    fun isCurrentGeneration(generation: Long): Boolean =
        snapshot.generation == generation

    private fun isSubmittingGeneration(generation: Long): Boolean =
        snapshot.phase == IAmReadyRoundPhase.SUBMITTING_DISABLED &&
            snapshot.generation == generation

    /**
     * Derived from the current snapshot, so each bump raises the generation by exactly one.
     */
    private fun nextGeneration(): Long = snapshot.generation + 1L
}

/*
 * Plays a one-shot reward animation for a session on an overlay and reports progress as effects
 * through a callback. play checks that the resource exists, attaches the player's view, shows the
 * overlay, emits RewardStarted and then mounts the animation. The result comes back through
 * dispatchVapResult, which tears the overlay down and emits completion or failure, then
 * NavigateToReport. activeSessionId, released and hasMounted are shared by all three methods.
 * After release, later play calls and late results do nothing.
 */
package com.dradenor.yike.mvp.aioral.reward

import com.dradenor.yike.mvp.aioral.resource.AiOralResourceRegistry

class AiOralRewardPlayer(
    overlay: OverlayHost?,
    vapPlayer: VapPlayer?,
    registry: AiOralResourceRegistry?
) {
    /**
     * The constructor takes nullable arguments but checks each one here, so a null throws
     * IllegalArgumentException at construction.
     */
    private val overlay: OverlayHost = requireNotNull(overlay) { "overlay required" }
    private val vapPlayer: VapPlayer = requireNotNull(vapPlayer) { "vapPlayer required" }
    private val registry: AiOralResourceRegistry = requireNotNull(registry) { "registry required" }

    interface OverlayHost {
        fun attach(viewTag: String)
        fun detach(viewTag: String)
        fun show()
        fun hide()
    }

    interface VapPlayer {
        val viewTag: String
        fun mount(resourceKey: String, onResult: (VapResult) -> Unit)
        fun cancel()
    }

    sealed class VapResult {
        object Finished : VapResult()
        data class Failed(val reason: String) : VapResult()
    }

    private var activeSessionId: String? = null
    private var released = false
    private var hasMounted = false

    fun play(sessionId: String, callback: (AiOralRewardEffect) -> Unit) {
        require(sessionId.isNotBlank()) { "sessionId must not be blank" }
        // A repeat call for the session that is still active is ignored. A different id replaces
        // the active one, so the older session's result is later dropped.
        if (released || activeSessionId == sessionId) {
            return
        }

        // Without the resource, no animation plays, but NavigateToReport is still emitted so the
        // caller's flow continues.
        if (!registry.contains("ai_oral_reward_vap")) {
            callback(AiOralRewardEffect.RewardFailed(sessionId, REASON_RESOURCE_MISSING))
            callback(AiOralRewardEffect.NavigateToReport(sessionId))
            return
        }

        // Removes the view left attached by an earlier play before attaching it again. Any error
        // from detach is swallowed.
        if (hasMounted) {
            runCatching { overlay.detach(vapPlayer.viewTag) }
        }

        activeSessionId = sessionId
        hasMounted = true
        overlay.attach(vapPlayer.viewTag)
        overlay.show()
        callback(AiOralRewardEffect.RewardStarted(sessionId))

        vapPlayer.mount("ai_oral_reward_vap") { result ->
            dispatchVapResult(sessionId, result, callback)
        }
    }

    // Ignores results that belong to a session that is no longer active.
    private fun dispatchVapResult(
        sessionId: String,
        result: VapResult,
        callback: (AiOralRewardEffect) -> Unit
    ) {
        // Example: after play("a") and then play("b"), a result for "a" arrives while
        // activeSessionId is "b", so it returns here with no effects.
        if (released || activeSessionId != sessionId) {
            return
        }

        // Cleared before the callbacks run, so the same session id can be played again afterwards.
        activeSessionId = null
        runCatching { overlay.detach(vapPlayer.viewTag) }
        runCatching { overlay.hide() }

        when (result) {
            is VapResult.Finished -> callback(AiOralRewardEffect.RewardCompleted(sessionId))
            is VapResult.Failed -> callback(AiOralRewardEffect.RewardFailed(sessionId, result.reason))
        }
        callback(AiOralRewardEffect.NavigateToReport(sessionId))
    }

    fun release() {
        if (released) {
            return
        }

        released = true
        activeSessionId = null
        // Release emits no effects, not even NavigateToReport, so a cancelled session gives the
        // caller no final callback.
        runCatching { vapPlayer.cancel() }
        runCatching { overlay.detach(vapPlayer.viewTag) }
        runCatching { overlay.hide() }
    }

    companion object {
        private const val REASON_RESOURCE_MISSING = "reward vap resource missing"
    }
}

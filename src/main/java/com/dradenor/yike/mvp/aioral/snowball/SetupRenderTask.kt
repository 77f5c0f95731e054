/*
 * Handles each rendered frame of the first segment on the main thread. The first frame marks the
 * listener as rendered, tells the caller the action is visible and removes pending views. Later
 * frames, like those of preloaded segments, track loop rounds and start preloading the next
 * segment 15 frames before the end.
 */
package com.dradenor.yike.mvp.aioral.snowball

import com.tencent.qgame.animplayer.AnimConfig

internal class SetupRenderTask(
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val listener: AiOralSnowballAnimListener,
    private val asset: AiOralSnowballVapAsset,
    private val frameIndex: Int,
    private val config: AnimConfig?,
    private val onActionShown: ((AiOralSnowballAction) -> Unit)?,
    private val cleanupToken: Int,
    private val onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
    private val nextAsset: AiOralSnowballVapAsset?,
    private val assets: List<AiOralSnowballVapAsset>,
    private val nextIndex: Int,
) : () -> Unit {
    override fun invoke() {
        if (view.released || view.stopping || sessionId != view.playSessionId) return

        // Runs once per listener. Pending views are removed only after the new segment has
        // actually drawn a frame.
        if (!listener.rendered) {
            listener.rendered = true
            AiOralSnowballVapView.L.e("ai口述题ui", "[STATE] 雪球 VAP 首帧渲染 action=${asset.action}, frame=$frameIndex, totalFrames=${config?.totalFrames}")
            onActionShown?.invoke(asset.action)
            view.cleanupPendingVapViewsOnMain(cleanupToken)
        }

        val totalFrames = config?.totalFrames ?: 0
        // A missing config or zero frames skips the loop and preload logic.
        if (totalFrames <= 0) return

        listener.loopRoundCompleteNotified = view.notifyLoopRoundCompleteIfNeeded(
            asset, frameIndex, totalFrames, listener.loopRoundCompleteNotified, onLoopRoundComplete,
        )

        // start preloading the following segment 15 frames before this one ends
        if (nextAsset != null && !view.transitionStarted &&
            frameIndex >= totalFrames - 15
        ) {
            // Guards against a repeat preload from later frames; with 100 frames, the trigger is
            // frame 85.
            view.transitionStarted = true
            // nextIndex is passed as given, while the preload render task adds one to its own
            // index.
            view.preloadNext(assets, nextIndex, sessionId, onLoopRoundComplete, onActionShown)
        }
    }
}

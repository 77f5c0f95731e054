/*
 * Handles each rendered frame of a preloaded segment on the main thread. While the segment is
 * still the standby (not currentAsset), only its first frame counts: it marks the transition ready
 * and tries the switch. Once the segment is current, the task tracks loop-round completion and,
 * near the end, starts preloading the segment after it, so the chain moves on through assets.
 */
package com.dradenor.yike.mvp.aioral.snowball

import com.tencent.qgame.animplayer.AnimConfig

/**
 * Lambda for runOnMain { } in PreloadNextAnimListener.onVideoRender().
 */
internal class PreloadNextRenderTask(
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val asset: AiOralSnowballVapAsset,
    private val frameIndex: Int,
    private val onActionShown: ((AiOralSnowballAction) -> Unit)?,
    private val config: AnimConfig?,
    private val listener: PreloadNextAnimListener,
    private val onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
    private val nextAsset: AiOralSnowballVapAsset?,
    private val assets: List<AiOralSnowballVapAsset>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        if (view.released || view.stopping || sessionId != view.playSessionId) return

        // The standby decodes frames before it is shown; frame 0 means its first frame is ready to
        // display.
        if (view.currentAsset != asset) {
            if (frameIndex == 0) {
                view.transitionReady = true
                AiOralSnowballVapView.L.e("ai口述题ui", "[VAP] 下一段雪球首帧就绪 action=${asset.action}, switchRequested=${view.transitionSwitchRequested}")
                view.switchToStandbyIfReady(asset, sessionId, onActionShown)
            }
            return
        }

        // With a null config or no frame count, loop tracking and preloading are skipped.
        val totalFrames = config?.totalFrames ?: 0
        if (totalFrames <= 0) return

        listener.loopRoundCompleteNotified = view.notifyLoopRoundCompleteIfNeeded(
            asset, frameIndex, totalFrames, listener.loopRoundCompleteNotified, onLoopRoundComplete,
        )

        // start preloading the following segment 15 frames before this one ends
        if (nextAsset != null && !view.transitionStarted &&
            frameIndex >= totalFrames - 15
        ) {
            // Set before preloadNext so the remaining frames in the last 15 do not start a second
            // preload; with 60 frames, preloading starts at frame 45.
            view.transitionStarted = true
            // Moves one position further along assets than this listener's own index.
            view.preloadNext(assets, index + 1, sessionId, onLoopRoundComplete, onActionShown)
        }
    }
}

/*
 * Forwards VAP player callbacks for a preloaded follow-on snowball segment to the view's main
 * thread, wrapping each one in a task that carries the session id, this segment and the assets
 * around it. It keeps one mutable flag, loopRoundCompleteNotified, which the render task reads and
 * writes back on every frame. It accepts every config; start only logs, and destroy does nothing.
 */
package com.dradenor.yike.mvp.aioral.snowball

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

internal class PreloadNextAnimListener(
    private val asset: AiOralSnowballVapAsset,
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val onActionShown: ((AiOralSnowballAction) -> Unit)?,
    private val onLoopRoundComplete: ((AiOralSnowballAction) -> Unit)?,
    private val nextAsset: AiOralSnowballVapAsset?,
    private val assets: List<AiOralSnowballVapAsset>,
    private val index: Int,
) : IAnimListener {

    /**
     * Holds the value returned by notifyLoopRoundCompleteIfNeeded, so the loop-round state carries
     * over from one frame of this segment to the next.
     */
    var loopRoundCompleteNotified = false

    override fun onVideoConfigReady(config: AnimConfig): Boolean = true

    override fun onVideoStart() {
        AiOralSnowballVapView.L.e("ai口述题ui", "[STATE] 下一段雪球 VAP 开始 action=${asset.action}, path=${asset.mp4Path}")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
        // This listener is passed along so the main-thread task can update
        // loopRoundCompleteNotified.
        view.runOnMain(PreloadNextRenderTask(view, sessionId, asset, frameIndex, onActionShown, config, this, onLoopRoundComplete, nextAsset, assets, index))
    }

    override fun onVideoComplete() {
        view.runOnMain(PreloadNextCompleteTask(view, sessionId, asset, nextAsset, onActionShown))
    }

    override fun onVideoDestroy() = Unit

    override fun onFailed(errorType: Int, errorMsg: String?) {
        view.runOnMain(PreloadNextFailedTask(view, sessionId, errorType, errorMsg, asset))
    }
}

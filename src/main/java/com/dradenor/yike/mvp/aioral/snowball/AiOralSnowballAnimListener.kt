/*
 * Bridges the VAP player's callbacks for one snowball asset to the main thread. Render, completion
 * and failure callbacks each build a task from this listener's captured state and post it through
 * view.runOnMain, while start and config-ready callbacks only log. The render task also receives
 * the listener itself, so it can reach the rendered and loopRoundCompleteNotified flags.
 */
package com.dradenor.yike.mvp.aioral.snowball

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

/**
 * 雪球动图 VAP 回调监听器，回调统一投递到主线程处理。
 *
 * @param asset 当前动作及 MP4 路径
 * @param view 动图挂载 View，用于投递主线程
 */
internal class AiOralSnowballAnimListener(
    private val asset: AiOralSnowballVapAsset,
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val onActionShown: (AiOralSnowballAction) -> Unit,
    private val cleanupToken: Int,
    private val onLoopRoundComplete: (AiOralSnowballAction) -> Unit,
    private val nextAsset: AiOralSnowballVapAsset,
    private val assets: List<AiOralSnowballVapAsset>,
    private val nextIndex: Int
) : IAnimListener {
    /**
     * These flags are not set in this class; they are public so that holders of the listener, such
     * as the render task handed this instance, can read or update them.
     */
    var rendered = false
    var loopRoundCompleteNotified = false

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
        // Each render callback posts its own task carrying that frameIndex and config, so one task
        // is queued per rendered frame.
        view.runOnMain(SetupRenderTask(
            view, sessionId, this, asset, frameIndex, config,
            onActionShown, cleanupToken, onLoopRoundComplete, nextAsset, assets, nextIndex
        ))
    }

    override fun onVideoStart() {
        AiOralSnowballVapView.L.e("ai口述题ui", "[STATE] 雪球 VAP 开始 action=${asset.action}, path=${asset.mp4Path}")
    }

    override fun onVideoComplete() {
        view.runOnMain(SetupCompleteTask(
            view, sessionId, asset, nextAsset, onActionShown
        ))
    }

    override fun onVideoDestroy() {
        // no-op
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        view.runOnMain(SetupFailedTask(
            view, sessionId, errorType, errorMsg, asset
        ))
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        AiOralSnowballVapView.L.e("ai口述题ui", "[VAP] 雪球配置就绪 action=${asset.action}, totalFrames=${config.totalFrames}, width=${config.width}, height=${config.height}")
        // Returning true lets the player go on using this config.
        return true
    }
}

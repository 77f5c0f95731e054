/*
 * Handles the end of a preloaded segment on the main thread. With no asset after it, it reports
 * the whole sequence complete; otherwise it requests a switch to the standby player for nextAsset.
 */
package com.dradenor.yike.mvp.aioral.snowball

/**
 * Lambda for runOnMain { } in PreloadNextAnimListener.onVideoComplete().
 */
internal class PreloadNextCompleteTask(
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val asset: AiOralSnowballVapAsset,
    private val nextAsset: AiOralSnowballVapAsset?,
    private val onActionShown: ((AiOralSnowballAction) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // Callbacks from a released, stopping or replaced session are dropped.
        if (view.released || view.stopping || sessionId != view.playSessionId) return
        // Only the segment currently on screen may finish; a standby that completes before being
        // shown is ignored.
        if (view.currentAsset != asset) return

        AiOralSnowballVapView.L.e("ai口述题ui", "[STATE] 下一段雪球 VAP 完成 action=${asset.action}, loop=${asset.loop}")

        if (nextAsset == null) {
            view.notifyCompleteOnMain(sessionId)
        } else if (!view.transitionCommitted) {
            view.transitionSwitchRequested = true
            view.switchToStandbyIfReady(nextAsset, sessionId, onActionShown)
        }
    }
}

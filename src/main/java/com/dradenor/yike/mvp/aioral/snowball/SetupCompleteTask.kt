/*
 * Handles the end of the first-played segment on the main thread, after the same stale-session
 * check the preload tasks use. With no next asset it reports completion, and it also logs when the
 * view holds the last frame. Otherwise, unless the transition is already committed, it flags a
 * switch request and tries to switch to the standby.
 */
package com.dradenor.yike.mvp.aioral.snowball

internal class SetupCompleteTask(
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val asset: AiOralSnowballVapAsset,
    private val nextAsset: AiOralSnowballVapAsset?,
    private val onActionShown: ((AiOralSnowballAction) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        if (view.released || view.stopping || sessionId != view.playSessionId) return
        AiOralSnowballVapView.L.e("ai口述题ui", "[STATE] 雪球 VAP 完成 action=${asset.action}, loop=${asset.loop}, nextReady=${view.transitionReady}, committed=${view.transitionCommitted}")

        // 当前 action 播完，若没有下一段，保持最后一帧
        if (nextAsset == null && view.shouldHoldLastFrame(asset.action)) {
            AiOralSnowballVapView.L.e("ai口述题ui", "[STATE] 雪球 VAP 保持末帧 action=${asset.action}")
            view.notifyCompleteOnMain(sessionId)
        } else if (nextAsset == null) {
            view.notifyCompleteOnMain(sessionId)
        } else if (!view.transitionCommitted) {
            // The flag stays set, so a standby whose first frame arrives later can still finish
            // the switch through switchToStandbyIfReady.
            view.transitionSwitchRequested = true
            view.switchToStandbyIfReady(nextAsset, sessionId, onActionShown)
        }
    }
}

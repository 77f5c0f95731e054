/*
 * Reports a failed preloaded segment to the view on the main thread, unless its session is
 * released, stopping or replaced.
 */
package com.dradenor.yike.mvp.aioral.snowball

/**
 * Lambda for runOnMain { } in PreloadNextAnimListener.onFailed().
 */
internal class PreloadNextFailedTask(
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val errorType: Int,
    private val errorMsg: String?,
    private val asset: AiOralSnowballVapAsset,
) : () -> Unit {
    override fun invoke() {
        if (view.released || view.stopping || sessionId != view.playSessionId) return
        // A null errorMsg shows up as "null" in this string.
        val msg = "type=$errorType,msg=$errorMsg"
        AiOralSnowballVapView.L.e("ai口述题ui", "[ERROR] 下一段雪球 VAP 播放失败 action=${asset.action}, $msg")
        view.notifyFailedOnMain(msg, sessionId)
    }
}

/*
 * Reports a failure of the first segment to the view on the main thread as one type-and-message
 * string, unless the session is released, stopping or replaced.
 */
package com.dradenor.yike.mvp.aioral.snowball

internal class SetupFailedTask(
    private val view: AiOralSnowballVapView,
    private val sessionId: Int,
    private val errorType: Int,
    private val errorMsg: String?,
    private val asset: AiOralSnowballVapAsset,
) : () -> Unit {
    override fun invoke() {
        if (view.released || view.stopping || sessionId != view.playSessionId) return
        val msg = "type=$errorType,msg=$errorMsg"
        AiOralSnowballVapView.L.e("ai口述题ui", "[ERROR] 雪球 VAP 播放失败 action=${asset.action}, $msg")
        view.notifyFailedOnMain(msg, sessionId)
    }
}

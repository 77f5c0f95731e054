/*
 * Fallback-subtitle completion callback that checks the same two tokens as the regular subtitle
 * path, and also passes the interactor's text-displayed effects to the activity before advancing.
 */
package com.dradenor.yike.mvp.aioral.ui

/**
 * 降级字幕显示完成：token 仍有效时标记字幕结束、处理作答效果并尝试推进交互。
 */
internal class ConsumePendingAnswerTextFallback1(
    private val replayToken: Int,
    private val activity: AiOralActivity,
    private val subtitleToken: Int,
    private val interactionLayer: AiOralInteractionLayer,
) : Function0<Unit> {
    override fun invoke() {
        // A stale replay or subtitle token skips everything, including the interactor
        // notification.
        if (replayToken != activity.answerBroadcastReplayToken || subtitleToken != activity.answerSubtitleDisplayToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[LIFECYCLE] 跳过过期作答降级字幕完成回调 token=$replayToken, current=${activity.answerBroadcastReplayToken}, subtitleToken=$subtitleToken, currentSubtitle=${activity.answerSubtitleDisplayToken}")
            return
        }
        activity.answerSubtitleFinished = true
        // Effects are handled before the advance attempt, in this fixed order.
        activity.handleAnswerEffects(interactionLayer, activity.answerInteractor.onTextDisplayed())
        activity.advanceAfterAnswerBroadcastIfReady(interactionLayer)
    }
}

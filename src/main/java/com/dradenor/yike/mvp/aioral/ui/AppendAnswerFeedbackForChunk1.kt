/*
 * Subtitle-complete callback guarded by two captured tokens.
 */
package com.dradenor.yike.mvp.aioral.ui

/**
 * 作答字幕显示完成：token 仍有效时标记字幕结束并尝试推进交互，否则记录过期回调。
 */
internal class AppendAnswerFeedbackForChunk1(
    private val replayToken: Int,
    private val activity: AiOralActivity,
    private val subtitleToken: Int,
    private val interactionLayer: AiOralInteractionLayer,
) : Function0<Unit> {
    override fun invoke() {
        // Both the replay token and the subtitle display token must still match, and a change in
        // either makes this callback stale.
        if (replayToken != activity.answerBroadcastReplayToken || subtitleToken != activity.answerSubtitleDisplayToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[LIFECYCLE] 跳过过期作答字幕完成回调 token=$replayToken, current=${activity.answerBroadcastReplayToken}, subtitleToken=$subtitleToken, currentSubtitle=${activity.answerSubtitleDisplayToken}")
            return
        }
        // Set before advanceAfterAnswerBroadcastIfReady runs, so that call observes it as true.
        activity.answerSubtitleFinished = true
        activity.advanceAfterAnswerBroadcastIfReady(interactionLayer)
    }
}

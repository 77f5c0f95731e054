/*
 * Delayed-action guard that plays the answer feedback intro only if the judging token, the state
 * machine's JUDGING stage and the pending judgement stage all still match the values captured at
 * construction.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * 仅当 token 仍有效、状态机处于判定中且待判定阶段未变时，播放答案反馈引导。
 */
class AiOralStartIntroAction(
    private val token: Int,
    private val activity: AiOralActivity,
    private val stage: AiOralStage,
    private val interactionLayer: AiOralInteractionLayer,
) : () -> Unit {
    override fun invoke() {
        if (token != activity.judgingSessionToken) return
        val machine = activity.stateMachine
        if (machine.stage != AiOralStage.JUDGING || activity.pendingJudgementStage != stage) return
        activity.playAnswerFeedbackIntro(interactionLayer)
    }
}

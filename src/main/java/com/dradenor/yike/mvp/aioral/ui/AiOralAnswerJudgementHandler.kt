/*
 * Function callback that forwards each received answer effect to the activity, together with the
 * token and interaction layer fixed at construction.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralAnswerEffect

/**
 * 将答案判定得到的反馈效果投递给交互层。
 *
 * @param token 答案判定的 token。
 * @param interactionLayer 执行答案反馈的交互层。
 */
class AiOralAnswerJudgementHandler(
    private val activity: AiOralActivity,
    private val token: Int,
    private val interactionLayer: AiOralInteractionLayer,
) : (AiOralAnswerEffect) -> Unit {
    override fun invoke(effect: AiOralAnswerEffect) {
        activity.postAnswerJudgementEffect(token, interactionLayer, effect)
    }
}

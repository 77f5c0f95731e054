/*
 * Closed set of inputs; every variant except ControlReceived is a stateless singleton object, so
 * it can be matched by identity as well as with is.
 */
package com.dradenor.yike.mvp.aioral.state

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult

sealed class AiOralEvent {
    /**
     * Wraps one AiOralControlResult; equality and hashCode follow that value's own equals.
     */
    data class ControlReceived(val control: AiOralControlResult) : AiOralEvent()
    object BroadcastFinished : AiOralEvent()
    object QuestionReadFinished : AiOralEvent()
    object StartAnswerPermissionReady : AiOralEvent()
    object FirstAnswerSubmitted : AiOralEvent()
    object PageEntered : AiOralEvent()
    object RewardFinished : AiOralEvent()
    object StepGuideAnswered : AiOralEvent()
    object FinalRetellAnswered : AiOralEvent()
    object DownloadReady : AiOralEvent()
}

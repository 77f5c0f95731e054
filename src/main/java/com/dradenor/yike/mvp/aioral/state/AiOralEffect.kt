/*
 * Closed set of side-effect commands, so a when over AiOralEffect can be exhaustive with no else
 * branch.
 */
package com.dradenor.yike.mvp.aioral.state

sealed class AiOralEffect {
    object EnterPage : AiOralEffect()
    object EnterReward : AiOralEffect()
    object PlayQuestionTts : AiOralEffect()
    object ShowStartAnswer : AiOralEffect()
    object StartFirstAnswer : AiOralEffect()
    /**
     * Only variant with a payload; as a data class, two instances with equal step compare equal.
     */
    data class PlayStepGuide(val step: Int) : AiOralEffect()
    object StartStepJudging : AiOralEffect()
    object PlayFinalRetellGuide : AiOralEffect()
    object StartFinalRetellRecording : AiOralEffect()
    object StartFinalRetellJudging : AiOralEffect()
    object PlayGentleEnding : AiOralEffect()
    object NavigateToReport : AiOralEffect()
}

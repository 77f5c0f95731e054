/*
 * Maps snowball animation actions to final retell steps: the intro-to-listen transition shows the
 * preparing state, and entering the listen loop calls the supplied recording starter.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction

/**
 * 雪球动画动作回调：INTRO_TO_LISTEN 时显示准备录音，LISTEN_LOOP 时开始录音。
 */
class AiOralFinalRetellIntroAction(
    private val interactionLayer: AiOralInteractionLayer,
    private val startRecording: () -> Unit,
) : (AiOralSnowballAction) -> Unit {
    override fun invoke(action: AiOralSnowballAction) {
        // Any other action is ignored.
        when (action) {
            AiOralSnowballAction.INTRO_TO_LISTEN -> {
                interactionLayer.showRecordingPreparing()
            }
            AiOralSnowballAction.LISTEN_LOOP -> {
                startRecording()
            }
            else -> Unit
        }
    }
}

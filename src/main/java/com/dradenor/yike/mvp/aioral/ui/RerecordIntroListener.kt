/*
 * Reacts only to INTRO_TO_LISTEN. It shows the recording-preparing state only while this token is
 * current and the activity is in the foreground.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction

internal class RerecordIntroListener(
    private val token: Int,
    private val activity: AiOralActivity,
    private val interactionLayer: AiOralInteractionLayer
) : (AiOralSnowballAction) -> Unit {
    override fun invoke(action: AiOralSnowballAction) {
        if (action != AiOralSnowballAction.INTRO_TO_LISTEN) return
        if (token != activity.rerecordFeedbackToken || !activity.isInForeground) return
        interactionLayer.showRecordingPreparing()
    }
}

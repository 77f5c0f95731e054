/*
 * Starts final retell recording at most once per shared boolean reference; every callback holding
 * the same reference sees the flag set and returns.
 */
package com.dradenor.yike.mvp.aioral.ui

import kotlin.jvm.internal.Ref

/**
 * 只开始一次最终复述录音。
 */
class AiOralFinalRetellStartRecording(
    private val recordingStarted: Ref.BooleanRef,
    private val activity: AiOralActivity,
    private val interactionLayer: AiOralInteractionLayer,
) : () -> Unit {
    override fun invoke() {
        if (!recordingStarted.element) {
            // The flag is set before the activity call, so a re-entrant call cannot start
            // recording twice.
            recordingStarted.element = true
            activity.startFinalRetellRecordingIfActive(interactionLayer)
        }
    }
}

/*
 * Sets the shared ttsReady flag before calling continueRecording, which checks that flag.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.baidu.media.BooleanRef

internal class RetryAnswerTtsReadyAction(
    private val ttsReady: BooleanRef,
    private val continueRecording: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        ttsReady.value = true
        continueRecording()
    }
}

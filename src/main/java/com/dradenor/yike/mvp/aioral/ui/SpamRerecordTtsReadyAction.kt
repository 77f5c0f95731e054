/*
 * Sets the shared ttsReady flag first, because continueRecording checks it before starting the
 * spam re-record.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.baidu.media.BooleanRef

internal class SpamRerecordTtsReadyAction(
    private val ttsReady: BooleanRef,
    private val continueRecording: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        ttsReady.value = true
        continueRecording()
    }
}

/*
 * Sets the shared TTS flag, then calls continueRecording so it can see both flags.
 */
package com.dradenor.yike.mvp.aioral.ui

import kotlin.jvm.internal.Ref

internal class RerecordTtsReady(
    private val ttsReady: Ref.BooleanRef,
    private val continueRecording: () -> Unit
) : () -> Unit {
    override fun invoke() {
        ttsReady.element = true
        continueRecording()
    }
}

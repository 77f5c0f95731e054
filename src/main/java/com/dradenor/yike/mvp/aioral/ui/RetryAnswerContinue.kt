/*
 * Sets the shared snowballReady flag, then calls continueRecording. It takes no action argument.
 */
package com.dradenor.yike.mvp.aioral.ui

import kotlin.jvm.internal.Ref

internal class RetryAnswerContinue(
    private val snowballReady: Ref.BooleanRef,
    private val continueRecording: () -> Unit
) : () -> Unit {
    override fun invoke() {
        snowballReady.element = true
        continueRecording()
    }
}

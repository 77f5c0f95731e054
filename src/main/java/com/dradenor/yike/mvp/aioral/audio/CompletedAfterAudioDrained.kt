/*
 * Wraps a player listener as a no-argument function that forwards each invocation to onCompleted.
 */
package com.dradenor.yike.mvp.aioral.audio

class CompletedAfterAudioDrained internal constructor(
    private val listener: AiOralQuestionTtsPlayer.Listener,
) : () -> Unit {
    override fun invoke() {
        listener.onCompleted()
    }
}

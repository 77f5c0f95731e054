/*
 * Callback that stops the captured PCM audio player when invoked.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralPcmAudioPlayer

internal class AnswerPlaybackLifecycle1(
    private val receiver: AiOralPcmAudioPlayer,
) : Function0<Unit> {
    override fun invoke() {
        receiver.stop()
    }
}

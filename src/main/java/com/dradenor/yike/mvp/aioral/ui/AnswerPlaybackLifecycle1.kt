package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralPcmAudioPlayer
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable that stops the given player, which it keeps as its receiver.
 */
internal class AnswerPlaybackLifecycle1(
    player: AiOralPcmAudioPlayer,
) : FunctionReferenceImpl(0, player, AiOralPcmAudioPlayer::class.java, "stop", "stop()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as AiOralPcmAudioPlayer).stop()
    }
}

/*
 * Delivers the accumulated subtitle for a plain Text event to listener.onAudioText, the same
 * method that the audio-text callback calls.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import com.dradenor.yike.mvp.aioral.model.AiOralSubtitleText
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerPlayTerminalText(
    private val listener: AiOralQuestionTtsPlayer.Listener,
    private val subtitle: AiOralSubtitleText,
) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onAudioText(subtitle)
    }
}

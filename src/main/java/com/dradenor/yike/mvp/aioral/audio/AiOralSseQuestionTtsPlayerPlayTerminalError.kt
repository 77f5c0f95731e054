/*
 * Passes an Error event's message to listener.onError. invoke casts the stored event, so it must
 * be built with an AiOralVoiceChatEvent.Error.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerPlayTerminalError(
    private val listener: AiOralQuestionTtsPlayer.Listener,
    private val event: AiOralVoiceChatEvent,
) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onError((event as AiOralVoiceChatEvent.Error).message)
    }
}

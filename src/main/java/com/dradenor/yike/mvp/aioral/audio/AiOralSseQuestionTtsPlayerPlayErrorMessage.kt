/*
 * Holds a listener and one error message as a no-argument callback whose invoke passes that
 * message to listener.onError.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerPlayErrorMessage(
    private val listener: AiOralQuestionTtsPlayer.Listener,
    private val message: String,
) : LambdaBase<Unit>(0), Function0<Unit> {
    override fun invoke() {
        listener.onError(message)
    }
}

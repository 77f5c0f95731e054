/*
 * Holds a listener so that invoke reports completion through onCompleted; it makes no session or
 * state checks of its own.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerScheduleCompleted(
    private val listener: AiOralQuestionTtsPlayer.Listener,
) : LambdaBase<Unit>(0), Function0<Unit> {
    override fun invoke() {
        listener.onCompleted()
    }
}

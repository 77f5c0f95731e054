/*
 * Supplies the question TTS player's logger: each call to invoke builds a new TaggedLogger with
 * the same tag and flag.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import com.baidu.media.TaggedLogger
import kotlin.jvm.functions.Function0

internal object AiOralSseQuestionTtsPlayerCompanionL2 : LambdaBase<TaggedLogger>(0), Function0<TaggedLogger> {
    override fun invoke(): TaggedLogger {
        return TaggedLogger("ai口述题ui", true)
    }
}

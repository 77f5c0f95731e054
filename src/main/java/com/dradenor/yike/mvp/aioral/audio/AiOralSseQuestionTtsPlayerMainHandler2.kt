/*
 * Supplies a Handler bound to the main looper, so work posted through it runs on the main thread;
 * each call builds a new Handler.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.os.Handler
import android.os.Looper
import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function0

internal object AiOralSseQuestionTtsPlayerMainHandler2 : LambdaBase<Handler>(0), Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}

/*
 * Sends a finished video's remote URL through AiOralVideoResultReporter, built from the handoff's
 * lesson, course and tid, and returns a Closeable that cancels the report. The callback sits in an
 * AtomicReference, so it receives at most one outcome, and none after close.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.content.Context
import com.dradenor.yike.mvp.aioral.video.AiOralVideoResultReporter
import java.io.Closeable
import java.util.concurrent.atomic.AtomicReference

internal class AndroidAiOralVideoReportGateway(
    private val context: Context
) : AiOralVideoReportGateway {

    override fun report(
        handoff: AiOralVideoHandoff,
        remoteUrl: String,
        callback: AiOralVideoReportCallback
    ): Closeable {
        val callbackHolder = AtomicReference(callback)
        val closeable = AiOralVideoResultReporter(
            context,
            handoff.lessonId,
            handoff.courseId,
            handoff.tid
        ).reportAsync(
            remoteUrl,
            {
                callbackHolder.getAndSet(null)?.onSuccess()
            },
            { errorCode ->
                callbackHolder.getAndSet(null)?.onFailure(errorCode)
            }
        )
        return Closeable {
            // The holder is cleared before closing, so a result that races with close is dropped.
            callbackHolder.set(null)
            closeable.close()
        }
    }
}

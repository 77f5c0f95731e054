/*
 * Reports a handoff and its remote URL, with the result given to the callback; may throw
 * JSONException.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.Closeable

import org.json.JSONException

interface AiOralVideoReportGateway {

    @Throws(JSONException::class)
    fun report(
        handoff: AiOralVideoHandoff,
        remoteUrl: String,
        callback: AiOralVideoReportCallback
    ): Closeable
}

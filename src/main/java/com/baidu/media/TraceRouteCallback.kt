/*
 * Receives trace-route progress text, a TraceRouteResult on success, or an error code and reason
 * on failure.
 */
package com.baidu.media

import com.baidu.homework.livecommon.activity.net.logic.TraceRouteResult

interface TraceRouteCallback {
    fun onUpdate(text: String)

    fun onSuccess(traceRouteResult: TraceRouteResult)

    fun onFailed(code: Int, reason: String)
}

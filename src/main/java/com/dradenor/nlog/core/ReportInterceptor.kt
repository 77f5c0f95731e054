package com.dradenor.nlog.core

/**
 * Looks at each log line before it is reported. Returning true means the interceptor handled
 * (consumed) the line and it is not reported the normal way.
 */
interface ReportInterceptor {
    fun handle(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String, Any>,
        headStr: String,
        lineMap: Map<String, Any>,
        lineStr: String
    ): Boolean
}

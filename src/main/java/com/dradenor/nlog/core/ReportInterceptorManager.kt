/*
 * Passes a report to an ordered list of interceptors and stops at the first one that claims it.
 * Before that, handleReport offers the call to PatchProxy along with the shared static
 * changeQuickRedirect.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ReportInterceptorManager(private val interceptors: ArrayList<ReportInterceptor>) {
    fun handleReport(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String, Any>,
        headStr: String,
        lineMap: Map<String, Any>,
        lineStr: String
    ): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                trackerName,
                reportUrl,
                headMap,
                headStr,
                lineMap,
                lineStr
            ), this, changeQuickRedirect, false, 54679,
            arrayOf<Class<*>>(
                String::class.java,
                String::class.java,
                Map::class.java,
                String::class.java,
                Map::class.java,
                String::class.java
            ),
            Boolean::class.javaPrimitiveType
        )
        // When the proxy reports the call as supported, its Boolean result is returned as is, and
        // no interceptor runs.
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Interceptors run in list order. The first one that returns true ends the loop, so later
        // interceptors never see that report.
        interceptors.forEach {
            if (it.handle(trackerName, reportUrl, headMap, headStr, lineMap, lineStr)) {
                return true
            }
        }
        // Reached when the list is empty or every interceptor returns false.
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

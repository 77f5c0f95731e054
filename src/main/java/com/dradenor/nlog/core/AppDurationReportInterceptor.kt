/*
 * Sends one kind of log line to its own endpoint. For the "zuoye" tracker, a line whose "name"
 * field is "app_time_duration" is uploaded to a URL that UrlUtil.buildUrl makes from
 * durationReportUrl and headStr, and the upload result is ignored.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.nlog.utils.UrlUtil

class AppDurationReportInterceptor(
    private val durationReportUrl: String,
    private var uploader: Uploader
) : ReportInterceptor {
    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String, Any>, headStr: String, lineMap: Map<String, Any>, lineStr: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(trackerName, reportUrl, headMap, headStr, lineMap, lineStr), this, changeQuickRedirect, false, 54485, arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, String::class.java, Map::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        // When a patch is registered through changeQuickRedirect and supports this method, its
        // result is returned in place of the body below.
        if (result.isSupported) {
            return result.result as Boolean
        }
        if ("zuoye" == trackerName) {
            if (lineMap["name"] == "app_time_duration") {
                val durationUrl = UrlUtil.buildUrl(durationReportUrl, headStr)
                uploader!!.uploadLogIgnoreResult(durationUrl, lineStr)
                // Returns true only in this case; lines from other trackers, or with any other
                // name, get false.
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

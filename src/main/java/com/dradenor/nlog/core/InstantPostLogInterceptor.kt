/*
 * Uploads every log line, with no filtering, to a URL that UrlUtil.buildUrl makes from
 * instantUploadUrl and headStr, and ignores the upload result.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.nlog.utils.UrlUtil

class InstantPostLogInterceptor(
    private val instantUploadUrl: String,
    private val uploader: Uploader
) : ReportInterceptor {
    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String, Any>, headStr: String, lineMap: Map<String, Any>, lineStr: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(trackerName, reportUrl, headMap, headStr, lineMap, lineStr), this, changeQuickRedirect, false, 54493, arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, String::class.java, Map::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        // A registered patch that supports this method replaces the body, and its value is
        // returned.
        if (result.isSupported) {
            return result.result as Boolean
        }
        val releaseUrl = UrlUtil.buildUrl(instantUploadUrl, headStr)
        uploader!!.uploadLogIgnoreResult(releaseUrl, lineStr)
        // Returns false even after uploading, unlike AppDurationReportInterceptor, which returns
        // true once it has uploaded a line.
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

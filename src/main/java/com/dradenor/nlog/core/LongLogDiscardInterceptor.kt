/*
 * Handles oversized log lines. handle compares a line's character count with sendMaxLength
 * kilobytes and, for a line at or over that limit, calls handleLogDot and returns true.
 * handleLogDot throws in QA or debug builds so the oversize shows up at once. In other builds it
 * records the line's name, length and map keys as an NLogTooLong statistic and sends the full line
 * through RLogReporter.
 */
package com.dradenor.nlog.core

import android.text.TextUtils
import com.baidu.homework.base.BaseAppManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.nlog.utils.RLogReporter

class LongLogDiscardInterceptor(private val sendMaxLength: Int) : ReportInterceptor {
    /**
     * Called only from handle, for lines already over the limit. "name" may be missing from
     * lineMap, so both reports fall back to an empty string.
     */
    private fun handleLogDot(line: String, lineMap: Map<String, Any>) {
        if (PatchProxy.proxy(arrayOf<Any>(line, lineMap), this, changeQuickRedirect, false, 54500, arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
        val logLength = line.length
        val name = lineMap["name"] as String?
        val logDesc = TextUtils.join(",", lineMap.keys)

        // The throw ends the method here, so in these builds neither report below is sent.
        if (BaseAppManager.isQaOrDebug()) {
            throw RuntimeException("ContentTooLong Exception:name:$name, length:$logLength, logDesc:$logDesc")
        }
        Statistics.onNlogStatEventWithPercent("NLogTooLong", 100,
            "logName", name ?: "",
            "logLength", logLength.toString(),
            "logDesc", logDesc)
        RLogReporter.getInstance().doRLogStat("NLogTooLong", name ?: "", line)
    }

    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String, Any>, headStr: String, lineMap: Map<String, Any>, lineStr: String): Boolean {
        val result: PatchProxyResult = PatchProxy.
                proxy(arrayOf<Any>(trackerName, reportUrl, headMap, headStr, lineMap, lineStr),
                        this,
                        changeQuickRedirect,
                        false,
                        54499,
                arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, String::class.java, Map::class.java, String::class.java),
                        Boolean::class.javaPrimitiveType)
        // A registered patch that supports this method decides the return value instead.
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Length is counted in UTF-16 chars, not encoded bytes. Example: with sendMaxLength 4 the
        // limit is 4 * 1024 = 4096, so a 4096-char line goes to handleLogDot and a 4095-char line
        // returns false.
        val length = lineStr.length
        // sendMaxLength is given in kilobytes
        if (length >= sendMaxLength * 1024) {
            handleLogDot(lineStr, lineMap)
            return true
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Measures elapsed time for named states, using one shared map of start times read from
 * DateUtils.getApproximateServerTimeMillis. A caller records a start with setStartTime or
 * getStartTime and later reads the elapsed milliseconds with getDuration. Entries are never
 * removed, so repeated measurements of one state need a new setStartTime, which overwrites the old
 * start.
 */
package com.dradenor.fusesearch

import com.baidu.homework.common.utils.DateUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MonitorUtil {
    companion object {
        // 各状态的开始时间
        private val startTimeMap = LinkedHashMap<String, Long>()
        const val RT_FUSE_SEARCH_T1 = "RT_FUSE_SEARCH_T1"
        const val RT_FUSE_SEARCH_T2 = "RT_FUSE_SEARCH_T2"

        @JvmStatic
        fun setStartTime(state: String): Long {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 48049, arrayOf(String::class.java), java.lang.Long.TYPE)
            if (patchResult.isSupported) return patchResult.result as Long
            val start = DateUtils.getApproximateServerTimeMillis()
            startTimeMap[state] = start
            return start
        }

        @JvmStatic
        fun getStartTime(state: String): Long {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 48051, arrayOf(String::class.java), java.lang.Long.TYPE)
            if (patchResult.isSupported) return patchResult.result as Long
            // For a state with no entry, the current time is stored and returned, so the first
            // getStartTime call behaves like setStartTime.
            return if (startTimeMap.containsKey(state)) {
                startTimeMap[state]!!
            } else {
                val start = DateUtils.getApproximateServerTimeMillis()
                startTimeMap[state] = start
                start
            }
        }

        @JvmStatic
        fun getDuration(state: String): Long {
            val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 48050, arrayOf(String::class.java), java.lang.Long.TYPE)
            if (patchResult.isSupported) return patchResult.result as Long
            // A state that was never started gives 0 instead of a duration. Otherwise, a start of
            // 1000 and a current time of 1450 gives 450.
            return if (startTimeMap.containsKey(state)) {
                val end = DateUtils.getApproximateServerTimeMillis()
                val start = startTimeMap[state]!!
                end - start
            } else {
                0L
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

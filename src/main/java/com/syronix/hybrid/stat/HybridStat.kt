package com.syronix.hybrid.stat

import android.net.Uri
import com.baidu.homework.common.statistics.StatisticsBase

/**
 * Statistics of the hybrid (web) layer: a stat event is built with put() and reported with send()
 * through the app's nlog statistics. hundredPercentStat events are not sampled: each send reports.
 */
object HybridStat {

    /**
     * The url without its query and fragment ("https://a.b/c.html?x=1#y" gives
     * "https://a.b/c.html"), or null when the url has no scheme or host.
     */
    @JvmStatic
    fun trimUrl(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            return null
        }
        if (uri.scheme.isNullOrEmpty() || uri.host.isNullOrEmpty()) {
            return null
        }
        var end = url.length
        val q = url.indexOf('?')
        if (q >= 0) end = q
        val h = url.indexOf('#')
        if (h in 0 until end) end = h
        return url.substring(0, end)
    }

    /** An event that is reported on every send (no sampling). */
    @JvmStatic
    fun hundredPercentStat(event: String): Stat = Stat(event)

    class Stat internal constructor(private val event: String) {
        private val params = LinkedHashMap<String, String>()

        fun put(key: String, value: String?): Stat {
            params[key] = value ?: ""
            return this
        }

        fun send() {
            val list = ArrayList<String>(params.size * 2)
            for ((k, v) in params) {
                list.add(k)
                list.add(v)
            }
            StatisticsBase.onNlogStatEvent(event, *list.toTypedArray())
        }
    }
}

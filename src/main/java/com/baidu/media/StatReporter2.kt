/*
 * Flattens an optional string map into alternating key and value arguments and sends them with an
 * event name to nlog Statistics, either as a click event tagged HitType.EVENT or as a stat event.
 */
package com.baidu.media

import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.statistics.Statistics

/**
 * 埋点上报
 */
object StatReporter2 {

    /**
     * 上报点击事件
     * @param event 点击事件名
     * @param param 埋点参数
     */
    fun reportClick(event: String, param: Map<String, String>?) {
        // For example, a map of a to 1 and b to 2 becomes a, 1, b, 2 in the map's iteration order;
        // a null map sends no extra arguments.
        val params = param?.let {
            val list = mutableListOf<String>()
            it.forEach { entry ->
                list.addAll(listOf(entry.key, entry.value))
            }
            list.toTypedArray()
        } ?: arrayOf()
        Statistics.onNlogClkEvent(event, Constants.HitType.EVENT, *params)
    }

    /**
     * 上报统计事件
     * @param event 事件
     * @param param 参数
     */
    fun reportStat(event: String, param: Map<String, String>?) {

        val params = param?.let {
            val list = mutableListOf<String>()
            it.forEach { entry ->
                list.addAll(listOf(entry.key, entry.value))
            }
            list.toTypedArray()
        } ?: arrayOf()

        Statistics.onNlogStatEvent(event, *params)
    }

}

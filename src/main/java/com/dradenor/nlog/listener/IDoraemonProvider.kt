/*
 * Requires two non-null string maps, one concurrent and one read-only, plus the list of common
 * fields for tracker rules.
 */
package com.dradenor.nlog.listener

import androidx.annotation.NonNull
import java.util.concurrent.ConcurrentHashMap

interface IDoraemonProvider {
    @get:NonNull
    val trackerGlobalDataMap: ConcurrentHashMap<String, String>

    @get:NonNull
    val trackerGlobalQueriesMap: Map<String, String>

    /**
     * 添加tracker规则的通用字段
     */
    fun getTrackerRuleCommonFieldsList(): List<String>
}

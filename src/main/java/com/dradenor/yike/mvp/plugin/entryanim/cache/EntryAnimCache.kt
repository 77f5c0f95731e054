/*
 * Counts how many times the entry animation has shown for each lesson id. The counts live in one
 * map under KEY_ENTRY_COUNT, and each increment trims the map and saves it.
 */
package com.dradenor.yike.mvp.plugin.entryanim.cache

import com.baidu.media.DebugSwitches
import com.dradenor.yike.mvp.util.BaseMapCache

object EntryAnimCache : BaseMapCache() {
    private const val MAX_CACHE_SIZE = 100

    @Synchronized
    private fun getShowAnimCount(lessonId: String): Int {
        return getSafeInt(getOrCreateMap(EntryAnimPreference.KEY_ENTRY_COUNT), lessonId)
    }

    @Synchronized
    fun addShowAnimCount(lessonId: Long) {
        val id = lessonId.toString()
        val key = EntryAnimPreference.KEY_ENTRY_COUNT
        val cacheMap = getOrCreateMap(key)
        val result = getSafeInt(cacheMap, id) + 1
        cacheMap[id] = result
        trimToMaxSize(cacheMap)
        DebugSwitches.save(key, cacheMap)
    }

    /**
     * With maxCount 3, this returns true once three additions have been recorded for that id.
     */
    fun isMaxCount(lessonId: String, maxCount: Int): Boolean {
        val showAnimCount = getShowAnimCount(lessonId)
        return showAnimCount >= maxCount
    }
}

/*
 * Sends one statistics report per distinct trimmed URL and remembers up to 100 recent URLs so
 * repeats are skipped; reportHandler can be swapped, and the ForTest helpers expose and reset the
 * state.
 */
package com.syronix.hybrid.safe.checker

import com.syronix.hybrid.stat.HybridStat

internal object LRUReportCache {

    private const val MAX_SIZE = 100
    private const val EVICT_COUNT = 10
    /**
     * containsKey is not an access and each key is put only once, so iteration order matches
     * insertion order and eviction drops the earliest URLs.
     */
    private val cache: LinkedHashMap<String, Long> = LinkedHashMap(MAX_SIZE, 0.75f, true)

    internal var reportHandler: (String, String) -> Unit = ::report

    internal fun cacheKeysForTest(): List<String> = cache.keys.toList()

    fun checkInCache(url: String) {
        val cleanUrl = HybridStat.trimUrl(url) ?: return

        if (cache.containsKey(cleanUrl)) return

        val query = url.replace(cleanUrl, "").removePrefix("?")
        reportHandler(cleanUrl, query)
        cache[cleanUrl] = System.currentTimeMillis()
        // At 101 entries the 10 oldest are removed, leaving 91.
        if (cache.size > MAX_SIZE) {
            val iterator = cache.entries.iterator()
            var count = 0
            while (iterator.hasNext() && count < EVICT_COUNT) {
                iterator.next()
                iterator.remove()
                count++
            }
        }
    }

    internal fun clearForTest() {
        cache.clear()
    }

    fun report(cleanUrl: String, query: String) {
        HybridStat.hundredPercentStat("QA_H5_UPLOAD")
                .put("url", cleanUrl)
                .put("params", query)
                .put("os", "Android")
                .send()
    }
}

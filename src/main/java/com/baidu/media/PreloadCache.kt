/*
 * Copies the storage's entries into an atomically replaced map, wrapping each value in
 * CachedValue.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicReference

/**
 * 预载存储项的本地缓存
 */
internal class PreloadCache(private val storage: PreferenceStorage) {

    // 默认空缓存
    private val cache: AtomicReference<Map<String, Any>> = AtomicReference(emptyMap())

    /**
     * 预载指定的存储项；未指定时载入全部
     */
    fun preloadEntries(preloadKeys: Set<String>) {
        var all = storage.getAll()
        if (preloadKeys.isNotEmpty()) {
            // An empty key set skips filtering, so every stored entry is cached.
            all = all.filterKeys { it in preloadKeys }
        }
        cache.set(all.mapValues { CachedValue(it.value) })
    }
}

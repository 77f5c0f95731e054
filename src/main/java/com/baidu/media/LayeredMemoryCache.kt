/*
 * Coil memory cache that writes only into the strong cache and reads from it first, trying the
 * weak cache on a miss; trimming reaches both layers.
 */
package com.baidu.media

import coil.memory.MemoryCache

/**
 * 由强引用缓存与弱引用缓存组成的分层内存缓存
 */
class LayeredMemoryCache(
    private val strongMemoryCache: BitmapMemoryCache,
    private val weakMemoryCache: ImageMemoryCache,
) : MemoryCache {

    override fun trimMemory(level: Int) {
        strongMemoryCache.trimMemory(level)
        weakMemoryCache.trimMemory(level)
    }

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        strongMemoryCache.set(
            key = key.copy(extras = key.extras.toReadOnlyMap()),
            bitmap = value.bitmap,
            extras = value.extras.toReadOnlyMap()
        )
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return strongMemoryCache.get(key) ?: weakMemoryCache.get(key)
    }
}

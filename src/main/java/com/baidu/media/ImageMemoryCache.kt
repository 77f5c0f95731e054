/*
 * Contract for a Coil-keyed bitmap memory cache: lookup, store with extras, and trim by level.
 */
package com.baidu.media

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface ImageMemoryCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)
    fun trimMemory(level: Int)
}

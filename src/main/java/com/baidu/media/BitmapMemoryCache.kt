/*
 * Contract for a keyed bitmap memory cache that stores entries, looks them up and trims them.
 */
package com.baidu.media

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface BitmapMemoryCache {

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)

    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun trimMemory(level: Int)
}

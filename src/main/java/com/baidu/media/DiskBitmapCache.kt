/*
 * Caches bitmaps in two LRU layers: one in memory and one on disk under the app cache directory,
 * with both limits taken from the cache policy.
 */
package com.baidu.media

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.syronix.iot.pad.zphandwrite.base.IBitmapCache
import com.syronix.iot.zphybrid.cache.CachePolicy
import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.File

class DiskBitmapCache(
    private val context: Context,
    private val cachePolicy: CachePolicy
) : IBitmapCache {

    private val memoryCache: LruCache<String, Bitmap> = BitmapLruCache(cachePolicy.memoryCacheMaxSize)
    
    private var diskCache: DiskLruCache
    
    init {
        val cacheDir = File(context.cacheDir, "bitmap_cache")
        cacheDir.mkdirs()
        // The directory is created first so that open has somewhere to write; each entry holds one
        // value.
        diskCache = DiskLruCache.open(cacheDir, 30848, 1, cachePolicy.diskCacheMaxSize)
    }


    fun clear() {
        memoryCache.evictAll()
        diskCache.delete()
    }

    private class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            // Because size is counted in bytes, memoryCacheMaxSize is a byte budget: a 100x100
            // ARGB_8888 bitmap counts as 40000.
            return value.byteCount
        }
    }

    companion object
}

/*
 * Lazily builds one DiskCache in filesDir/image_cache on the first request and returns that cache
 * afterwards; later calls ignore their context.
 */
package com.baidu.media

import android.content.Context

internal object ImageCacheHolder {

    private var cache: DiskCache? = null

    /**
     * Synchronized so that two concurrent first calls cannot build two caches.
     */
    @Synchronized
    fun getImageCache(context: Context): DiskCache {
        var diskCache = cache
        if (diskCache == null) {
            diskCache = DiskCache.Builder().setDirectory(java.io.File(context.filesDir, "image_cache")).build()
            cache = diskCache
        }
        return diskCache
    }
}

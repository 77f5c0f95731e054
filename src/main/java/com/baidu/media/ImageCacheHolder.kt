package com.baidu.media

import android.content.Context

object ImageCacheHolder {

    private var cache: DiskCache? = null

    /**
     * Synchronized so concurrent first calls build one cache; later calls ignore their context.
     */
    @Synchronized
    fun getImageCache(context: Context): DiskCache {
        var diskCache = cache
        if (diskCache == null) {
            diskCache = DiskCache.Builder().setDirectory(FileUtils.joinPath(AppContextHelper.getFilesDir(context), "image_cache")).build()
            cache = diskCache
        }
        return diskCache
    }
}

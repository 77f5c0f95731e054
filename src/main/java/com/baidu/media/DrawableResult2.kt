package com.baidu.media

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache

/**
 * The result of an image request.
 *
 * @param drawable The result image.
 * @param request The request that produced this result.
 * @param dataSource Where the image came from.
 * @param memoryCacheKey The key of the image in the memory cache.
 * @param diskCacheKey The key of the image in the disk cache.
 * @param isSampled Whether the image was sampled.
 * @param isPlaceholderCached Whether the placeholder was cached.
 */
class DrawableResult2(
    override val drawable: Drawable,
    override val request: RequestParams,
    val dataSource: DataSource5,
    private val memoryCacheKey: MemoryCache.Key?,
    private val diskCacheKey: String?,
    private val isSampled: Boolean,
    private val isPlaceholderCached: Boolean,
) : RequestResult() {

    /**
     * dataSource is compared by reference while the other fields use equals; this stays consistent
     * with hashCode because the same instance always has the same hash.
     */
    override fun equals(other: Any?) = this === other || other is DrawableResult2 &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource === other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached

    /**
     * Mixes in every field that equals checks, so equal results hash alike; a null cache key adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}

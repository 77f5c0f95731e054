/*
 * Holds image-cache settings: every flag defaults to true and parallelism to 4.
 */
package com.baidu.media

class ImageCacheFlags(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4
) {}

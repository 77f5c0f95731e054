/*
 * Wraps an in-memory Bitmap as a BitmapDrawable result marked with DataSource5.MEMORY, and the
 * nested factory makes one fetcher per bitmap.
 */
package com.baidu.media

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class BitmapImageFetcher(
    private val data: Bitmap,
    private val options: CacheOptions) : ImageFetcher {

    override suspend fun fetch(): FetchInfo {
        return DrawableImageResult(BitmapDrawable(options.context.resources, data),
            false, DataSource5.MEMORY)
    }

    class Factory : ImageFetcher.ImageFetcherFactory<Bitmap> {
        override fun create(
            data: Bitmap,
            options: CacheOptions,
            imageLoader: DidResult
        ): ImageFetcher? {
            // imageLoader is ignored, and this never returns null.
            return BitmapImageFetcher(data, options)
        }
    }
}

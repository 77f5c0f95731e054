package com.baidu.media

interface ImageFetcher {

    suspend fun fetch(): NoInstances

    /** Create [ImageFetcher] instances based on the type of the data. */
    interface ImageFetcherFactory<T> {

        /**
         * May return null, so callers must handle a factory that gives no fetcher for the data.
         */
        fun create(data: T, options: CacheOptions, imageLoader: DidResult): ImageFetcher?
    }
}

/*
 * Builds a cache key from a file's path, optionally adding a colon and its last-modified time,
 * e.g. "/a/b.jpg:1000".
 */
package com.baidu.media

import java.io.File

/**
 * {@link DataFormatter} for {@link File}.
 */
class FileCacheKeyer(private val addLastModifiedToFileCacheKey: Boolean) : DataFormatter<File> {
    override fun format(data: File, options: CacheOptions): String {
        return if (addLastModifiedToFileCacheKey) data.path + ":" + data.lastModified() else data.path
    }
}

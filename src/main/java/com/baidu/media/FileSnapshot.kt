/*
 * A cache entry backed by one file. getSource opens the file once through the given FileSystem and
 * reuses that buffered source, while close marks the entry closed and quietly closes both the
 * source and the extra closeable. Both methods are synchronized on the instance, and getSource
 * fails after close.
 */
package com.baidu.media

import java.io.Closeable

import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class FileSnapshot(
    private val file: Path,
    val fileSystem: FileSystem,
    private val diskCacheKey: String,
    private val closeable: Closeable?,
    private val metadata: CacheEntry3.Metadata2?
) : CacheEntry3(null) {

    /**
     * Set to true once close has run; checkNotClosed reads it.
     */
    private var codeInput = false
    private var verifyInput: BufferedSource? = null

    val cacheKey get() = diskCacheKey

    private fun checkNotClosed() {
        check(!codeInput) { "closed" }
    }

    @Synchronized
    override fun close() {
        codeInput = true
        verifyInput?.closeQuietly()
        closeable?.closeQuietly()
    }

    override fun getMetadata() = metadata

    @Synchronized
    override fun getSource(): BufferedSource {
        checkNotClosed()
        return verifyInput ?: fileSystem.source(file).buffer().also {
            verifyInput = it
        }
    }
}

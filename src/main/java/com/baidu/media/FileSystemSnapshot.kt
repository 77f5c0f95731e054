/*
 * Holds a cache entry's metadata and a buffered source for its bytes, and serves that source from
 * file() until close() is called. Both file() and close() lock on the instance. After close(),
 * file() throws IllegalStateException, while metadata() still returns the same value.
 */
package com.baidu.media

import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class FileSystemSnapshot(
    source: BufferedSource,
    private val cacheDirectory: File,
    private val metadata: CacheEntry3.Metadata2
) : CacheEntry3() {

    private var closed: Boolean = false
    private var source: BufferedSource? = source
    private var filePath: Path? = null
    fun getFileSystem() = FileSystem.SYSTEM

    init {
        // require throws IllegalArgumentException when the path is missing or is a regular file,
        // so no snapshot exists without a real directory.
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }

    }

    private fun checkNotClosed() {
        if (closed) {
            throw IllegalStateException("closed")
        }
    }


    /** Returns the entry's metadata.  */
    override fun metadata(): CacheEntry3.Metadata2 {
        return metadata
    }

    /** Returns an input stream to the stored entry's data.  */
    @Synchronized
    override fun file(): BufferedSource {
        checkNotClosed()
        val source = source
        if (source == null) {
            val fileSystem = getFileSystem()
            // Reached only when no source is held: it opens the file at filePath and stores the
            // buffered source, so later calls share one source.
            val bufferedSource = fileSystem.source(filePath!!).buffer()
            this.source = bufferedSource
            return bufferedSource

        }
        return source
    }


    @Synchronized
    override fun close() {
        // The flag is set first, so a file() call waiting on the lock fails afterwards rather than
        // handing out a closed source.
        closed = true
        source?.let {
            phoneInput.closeQuietly(it)
        }
        filePath?.let {
            getFileSystem().delete(it) // 清除缓存文件
        }
    }
}

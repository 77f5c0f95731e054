/*
 * Builds CacheEntry3 snapshots either from an open BufferedSource, paired with the cache directory
 * resolved from the Context, or from an existing file path on a file system.
 */
package com.baidu.media

import android.content.Context
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path

fun fromSource(source: BufferedSource, context: Context): CacheEntry3 {
    return FileSystemSnapshot(source, AppContextHelper.resolveCacheDir(context), null)
}

/**
 * Only path is required: the file system defaults to the system one, and the key and closeable
 * default to null and are passed through unchanged.
 */
fun fromFile(path: Path, fileSystem: FileSystem = FileSystem.Companion.SYSTEM, diskCacheKey: String? = null, closeable: Closeable? = null): CacheEntry3 {
    return FileSnapshot(path, fileSystem, diskCacheKey, closeable, null)
}

/**
 * Differs from fromSource only in passing metadata instead of null as the third argument.
 */
fun fromSourceWithMetadata(source: BufferedSource, context: Context, metadata: CacheEntry3.Metadata2): CacheEntry3 {
    return FileSystemSnapshot(source, AppContextHelper.resolveCacheDir(context), metadata)
}

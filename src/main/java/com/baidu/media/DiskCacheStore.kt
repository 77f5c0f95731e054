/*
 * Adapts an LruDiskCache to the DiskCache interface and stores each entry as two files, metadata
 * at index 0 and data at index 1. Caller keys are hashed before they reach the LRU cache. Editors
 * and snapshots from the LRU cache are wrapped, so callers see only file paths plus commit, abort,
 * edit and close. Committing an editor returns a fresh snapshot, or null if the LRU cache returns
 * none.
 */
package com.baidu.media

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCacheStore(
    val maxSize: Long,
    val directory: Path,
    private val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : DiskCache {

    /**
     * The valueCount of 2 must match the two indices in the companion object, or file(1) would
     * fall outside the entry.
     */
    private val diskCache = LruDiskCache(
        fileSystem = fileSystem,
        directory = directory,
        maxSize = maxSize,
        appVersion = VERSION,
        valueCount = ENTRY_COUNT,
        cleanupDispatcher = cleanupDispatcher,
    )

    override fun getFileSystem() = fileSystem

    override fun edit(key: String): DiskCache.Editor? {
        return diskCache.edit(hashKey(key))?.let(::CacheEditorImpl)
    }

    override fun get(key: String): DiskCache.Snapshot? {
        return diskCache.openSnapshot(hashKey(key))?.let(::CacheSnapshotImpl)
    }

    /**
     * Hex of a SHA-256 digest is always 64 characters, so every key has a fixed length whatever
     * the input length.
     */
    private fun hashKey(key: String) = key.encodeUtf8().sha256().hex()

    class CacheEditorImpl(
        private val editor: LruDiskCache.Editor,
    ) : DiskCache.Editor {

        override fun getMetadata(): Path = editor.file(METADATA_INDEX)
        override fun getData(): Path = editor.file(DATA_INDEX)
        override fun commit() = editor.commit()?.let(::CacheSnapshotImpl)
        override fun abort() = editor.abort()
    }

    class CacheSnapshotImpl(
        private val snapshot: LruDiskCache.Snapshot,
    ) : DiskCache.Snapshot {

        override fun getMetadata(): Path = snapshot.file(METADATA_INDEX)
        override fun getData(): Path = snapshot.file(DATA_INDEX)
        override fun edit() = snapshot.edit()?.let(::CacheEditorImpl)
        override fun close() = snapshot.close()
    }

    companion object {
        private const val VERSION = 1
        private const val ENTRY_COUNT = 2
        private const val METADATA_INDEX = 0
        private const val DATA_INDEX = 1
    }
}

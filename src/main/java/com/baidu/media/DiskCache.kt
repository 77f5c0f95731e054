package com.baidu.media

import android.os.StatFs
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import java.io.Closeable
import java.io.File

/**
 * Disk cache that maps string keys to a metadata file and a data file.
 */
internal interface DiskCache {
    /**
     * The [FileSystem] used to read from and write to the disk cache.
     */
    val fileSystem: FileSystem

    /**
     * Returns a [Snapshot] for [key] if it exists in the cache.
     */
    operator fun get(key: String): Snapshot?

    /**
     * Returns an [Editor] for [key] to write data to the cache.
     */
    fun edit(key: String): Editor?

    /**
     * A view of the data associated with a given key.
     */
    interface Snapshot : Closeable {
        /**
         * The file that holds this value's metadata.
         */
        val metadata: Path

        /**
         * The file that holds this value's data.
         */
        val data: Path

        /**
         * Returns an [Editor] to write this entry's metadata and data.
         */
        fun edit(): Editor?
    }

    /**
     * Edits the metadata and data associated with a given key.
     */
    interface Editor {
        /**
         * The file that holds this value's metadata.
         */
        val metadata: Path

        /**
         * The file that holds this value's data.
         */
        val data: Path

        /**
         * Commits the changes to this [Editor] and returns the resulting [Snapshot].
         */
        fun commit(): Snapshot

        /**
         * Aborts the changes to this [Editor].
         */
        fun abort()
    }

    class Builder {
        private var fileSystem = FileSystem.SYSTEM
        private var directory: Path? = null
        private var maxSizeBytes = 0L
        /**
         * The default share of the volume is 2%, clamped to 10–250 MB by the bounds below.
         */
        private var maxSizePercent = 0.02
        private var minimumMaxSizeBytes = 10L * 1024 * 1024 // 10MB.
        private var maximumMaxSizeBytes = 250L * 1024 * 1024 // 250MB.
        private var dispatcher = Dispatchers.Default

        fun setDirectory(path: Path) = apply {
            this.directory = path
        }

        fun setDirectory(directory: File) = setDirectory(directory.toOkioPath())

        /**
         * Sizes the cache as a share of the directory's volume, kept within the minimum and maximum bounds.
         */
        fun build(): DiskCache {
            // A directory is required; build throws IllegalStateException without one.
            val directory = directory ?: error("directory == null")
            // A positive percent overrides maxSizeBytes. The fixed byte size is used only when the
            // percent is zero or negative.
            val maxSizeBytes = if (maxSizePercent > 0) {
                try {
                    val file = directory.toFile()
                    val path: StatFs = StatFs(file.absolutePath)
                    // This is total volume capacity, not free space. For example, a 1 GB volume
                    // gives 0.02 × 1024 MB ≈ 20.5 MB, which is within bounds. A 64 GB volume gives
                    // about 1.3 GB, clamped to 250 MB.
                    val size: Long = path.blockCountLong * path.blockSizeLong
                    (maxSizePercent * size).toLong().coerceIn(minimumMaxSizeBytes, maximumMaxSizeBytes)
                } catch (_: Exception) {
                    // If the path cannot be converted or StatFs throws (for example, the directory
                    // does not exist yet), the cache falls back to the 10 MB minimum.
                    minimumMaxSizeBytes
                }
            } else {
                maxSizeBytes
            }
            return DiskCacheStore(maxSizeBytes, directory, fileSystem, dispatcher)
        }
    }
}

/*
 * Reports file sizes and whether a directory's usable space is below a threshold, which defaults
 * to 50 MiB. isDiskSpaceLow remembers a low result in a volatile flag. Once that flag is set,
 * later calls return true without measuring again. The measurement is open so tests can override
 * it.
 */
package com.dradenor.nlog.utils

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.baidu.homework.common.utils.FileUtils
import java.io.File

open class StorageChecker {

    @Volatile
    private var isDiskSpaceLow = false

    fun getFileLength(filename: String): Long {
        val file = File(filename)
        return if (file.exists()) file.length() else 0L
    }

    @SuppressLint("UsableSpace")
    fun isDiskSpaceLow(dir: File?, minRequiredBytes: Long = 50 * 1024 * 1024L): Boolean {
        if (isDiskSpaceLow) {
            return true
        }
        if (dir == null) {
            return false
        }
        return try {
            isDiskSpaceLow = isDiskSpaceLowInternal(dir, minRequiredBytes)
            isDiskSpaceLow
        } catch (e: Exception) {
            // A failed check reports not-low and leaves the flag unchanged, so the next call
            // measures again.
            false
        }
    }


    @SuppressLint("UsableSpace")
    @VisibleForTesting
    open fun isDiskSpaceLowInternal(file: File, minRequiredBytes: Long): Boolean {
        val usableDiskSpace = usableSpaceDiskSpace(file)
        // The negative codes from usableSpaceDiskSpace and a zero reading fall outside 1 until
        // min, so they never count as low. For example, 10 MiB free against the 50 MiB default is
        // low.
        if (usableDiskSpace in 1 until minRequiredBytes) {

            return true
        }
        return false
    }

    @SuppressLint("UsableSpace")
    fun usableSpaceDiskSpace(dir: File?): Long {
        if (null == dir) {
            // Each negative code marks why no measurement was made: a null dir, a regular file, or
            // a missing path.
            return -111L
        } else if (dir.isFile) {
            return -222L
        } else if (!dir.exists()) {
            return -999L
        }
        return FileUtils.getFreeSpace(dir)
    }
}

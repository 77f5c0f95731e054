package com.baidu.media

import android.util.Log
import androidx.annotation.WorkerThread
import java.io.File

/**
 * Whether the process still has room for more open file descriptors (hardware bitmaps each hold
 * one, so LargeSizeFilter stops allowing them when the process is close to its limit). The
 * descriptors under /proc/self/fd are counted at most once every [CHECK_INTERVAL] calls; between
 * counts the last answer is reused.
 */
internal object ResourceChecker {
    private const val TAG = "ResourceChecker"
    private const val DESCRIPTOR_LIMIT = 800
    private const val CHECK_INTERVAL = 30

    private val descriptorDir = File("/proc/self/fd")
    private var callsSinceLastCheck = CHECK_INTERVAL
    private var hasCapacity = true

    @Synchronized
    @WorkerThread
    fun hasCapacity(logger: Logger?): Boolean {
        if (callsSinceLastCheck++ >= CHECK_INTERVAL) {
            callsSinceLastCheck = 0
            val openDescriptors = descriptorDir.list()?.size ?: 0
            hasCapacity = openDescriptors < DESCRIPTOR_LIMIT
            if (!hasCapacity) {
                logger?.log(TAG, Log.WARN, "Too many open file descriptors: $openDescriptors", null)
            }
        }
        return hasCapacity
    }
}

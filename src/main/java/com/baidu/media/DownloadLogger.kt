package com.baidu.media

import android.util.Log

/**
 * Log lines of the resource downloader (error-code mapping and the like), under the "ResourceDownload" tag.
 */
object DownloadLogger {
    private const val TAG = "ResourceDownload"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }
}

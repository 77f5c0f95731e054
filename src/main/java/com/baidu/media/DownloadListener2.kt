/*
 * Callback through which a download reports one of two events.
 */
package com.baidu.media

interface DownloadListener2 {
    enum class DownloadEvent {
        OnUse4GDownload, OnRetryDownload
    }

    fun onEvent(type: DownloadEvent)
}

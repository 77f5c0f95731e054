package com.baidu.media

interface DownloadListener2 {
    enum class DownloadEvent {
        OnUse4GDownload, OnRetryDownload
    }

    /**
     * The type is nullable, so implementations must handle null too.
     */
    fun onEvent(type: DownloadEvent?)
}

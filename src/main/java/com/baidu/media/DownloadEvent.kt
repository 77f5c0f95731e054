package com.baidu.media

/**
 * 下载事件状态
 */
enum class DownloadEvent {
    /**
     * Ordinals follow declaration order, so inserting a value shifts every later one.
     */
    OnDownPre,          // 下载前置事件
    OnDownStart,        // 下载开始事件
    OnDownProgress,     // 下载进度更新事件
    OnDownSpeed,        // 下载速度更新事件
    OnDownSuccess,      // 下载成功事件
    OnDownCancel,       // 下载取消事件
    OnDownError,        // 下载错误事件
    OnComplete,         // 完成事件
    OnDownComplete,     // 下载完成事件
    UnzipStart,         // 解压开始事件
    UnzipSuccess,       // 解压成功事件
    UnzipFail,          // 解压失败事件
    OnCdnSwitch         // CDN切换事件
}

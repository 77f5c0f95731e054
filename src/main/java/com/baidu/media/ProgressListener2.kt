package com.baidu.media

/**
 * Receives progress as two byte counts; any ratio is computed by the implementation.
 */
fun interface ProgressListener2 {
    /**
     * 进度回调
     *
     * @param currentBytes 当前字节数
     * @param contentLength 总字节数
     */
    fun onProgress(currentBytes: Long, contentLength: Long)
}

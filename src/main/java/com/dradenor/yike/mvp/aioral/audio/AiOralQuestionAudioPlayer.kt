package com.dradenor.yike.mvp.aioral.audio

/**
 * AI 口述题音频播放器封装。
 *
 * 对外保留 base64 PCM 这种最直接的入参形式。
 */
interface AiOralQuestionAudioPlayer {
    /**
     * 播放一段 base64 编码的 PCM 数据。
     *
     * @return 实际写入播放器的 PCM 字节数。
     */
    fun playBase64Pcm(data: String): Long

    /**
     * 在进入实际写入前再次校验外部播放意图。
     *
     * 回调抛出异常时按不再播放处理。
     */
    fun playBase64Pcm(
        data: String,
        isPlaybackActive: () -> Boolean,
    ): Long =
        if (runCatching { isPlaybackActive() }.getOrDefault(false)) {
            // The callback is checked once, before the call. If it throws, nothing plays and 0 is
            // returned.
            playBase64Pcm(data)
        } else {
            0L
        }

    /**
     * 停止当前播放。
     */
    fun stop()

    /**
     * 释放播放资源，默认只停止播放。
     */
    fun release() {
        stop()
    }

    /**
     * 等待当前已写入 PCM 播完后再执行后续清理。
     */
    fun waitUntilPlaybackComplete(
        timeoutMillis: Long,
        onComplete: () -> Unit,
    )
}

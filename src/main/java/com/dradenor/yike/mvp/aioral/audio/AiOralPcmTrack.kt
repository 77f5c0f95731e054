package com.dradenor.yike.mvp.aioral.audio

/**
 * AudioTrack 的最小抽象。
 */
interface AiOralPcmTrack {
    /**
     * 当前 track 是否初始化成功。
     */
    val isInitialized: Boolean

    /**
     * 当前 track 是否处于真正播放状态。
     */
    val isPlaying: Boolean

    /**
     * 当前播放头位置。
     */
    val playbackHeadPosition: Int

    /**
     * 启动播放。
     */
    fun play()

    /**
     * 暂停播放。
     */
    fun pause()

    /**
     * 主动清空未播完的数据。
     */
    fun flush()

    /**
     * 彻底释放底层 track。
     */
    fun release()

    /**
     * 向底层 track 写一段 PCM。
     */
    fun write(
        data: ByteArray,
        offset: Int,
        size: Int,
    ): Int
}

package com.dradenor.yike.mvp.aioral.audio

/**
 * [AiOralPcmTrack] 工厂抽象。
 */
internal fun interface AiOralPcmTrackFactory {
    /**
     * 创建一个新的 PCM 播放轨道。
     */
    fun create(): AiOralPcmTrack
}

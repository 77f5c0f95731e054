package com.dradenor.yike.mvp.aioral.audio

/**
 * [AiOralPcmTrack] 工厂抽象。
 */
fun interface AiOralPcmTrackFactory {
    /**
     * 创建一个新的 PCM 播放轨道。
     */
    fun create(): AiOralPcmTrack
}

package com.dradenor.yike.ai.teaching.audio

/**
 * 声音播放策略接口
 * 定义统一的音频播放行为
 */
interface IAudioPlayStrategy {
    
    /**
     * 初始化音频播放
     */
    fun init()
    
    /**
     * 追加音频数据块
     * @param audioId 音频ID
     * @param data 音频数据
     * @param isLastChunk 是否为最后一块
     */
    fun appendChunk(audioId: String, data: ByteArray, isLastChunk: Boolean)
    
    /**
     * 设置播放结束监听
     * @param listener 播放结束回调
     */
    fun setPlayEndListener(listener: () -> Unit)
    
    /**
     * 设置播放错误监听
     * @param listener 播放错误回调
     */
    fun setErrorListener(listener: (String) -> Unit)
    
    /**
     * 释放资源
     */
    fun release()
}

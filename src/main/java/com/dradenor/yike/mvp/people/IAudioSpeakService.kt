/*
 * Player service implemented by AudioSpeakService. It is started by creating a new player or by
 * reusing the held one, and is fed streamed bytes. Although the comments say decoder, the pause,
 * resume, stop and release methods there act on a ZmsAudioPlayer.
 */
package com.dradenor.yike.mvp.people

import com.baidu.media.ComponentService

interface IAudioSpeakService : ComponentService {

    /**
     * 释放旧的播放器后重新创建播放器并开始播放
     */
    fun initPlayAudio(audioListener: IAudioPlayListener)

    /**
     * 使用已有的播放器开始播放，不重新创建播放器
     */
    fun initPlayAudioNoEngin(audioListener: IAudioPlayListener)

    /**
     * 拉流的数据播放
     */
    fun appendPlayData(audioData: ByteArray, isEnd: Boolean)

    /**
     * 流解码播放器暂停调用
     */
    fun pausePlayerAudio()

    /**
     * 流解码播放器恢复调用
     */
    fun resumePlayerAudio()

    /**
     * 流解码播放器停止
     */
    fun stopPlayerAudio()

    /**
     * 流解码播放器释放
     */
    fun releasePlayAudioSpeak()


}

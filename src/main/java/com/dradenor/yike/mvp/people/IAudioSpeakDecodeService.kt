/*
 * Stream-decoding playback service. It is started with or without Zms and reports through
 * IAudioPlayDecodeListener. It then takes byte chunks with an end flag, has pause, resume, stop
 * and release controls, and can also stop Tx digital-human playback.
 */
package com.dradenor.yike.mvp.people

import com.baidu.media.ComponentService

interface IAudioSpeakDecodeService : ComponentService {

    /**
     * 初始化解码播放
     */
    fun initDecoderAudio(audioListener: IAudioPlayDecodeListener)

    /**
     * 不使用Zms初始化解码播放
     */
    fun initDecoderAudioNoZms(audioListener: IAudioPlayDecodeListener)

    /**
     * 流解码播放器添加buffer进行播放
     */
    fun appendDecodeData(audioData: ByteArray, isEnd: Boolean)

    /**
     * 流解码播放器暂停调用
     */
    fun pauseDecodeAudio()

    /**
     * 流解码播放器恢复调用
     */
    fun resumeDecodeAudio()

    /**
     * 流解码播放器停止
     */
    fun stopDecodeAudio()

    /**
     * 流解码播放器释放
     */
    fun releaseDecodeAudioSpeak()

    /**
     * 停止Tx数字人播放
     */
    fun stopTxPeoplePlay()
}

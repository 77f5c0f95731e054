/*
 * Declares, as an interface extending Marker21, the calls used to drive AI course playback:
 * transport control, speed, the loading indicator, the main and avatar player views, and
 * registration of video and audio listeners. It holds no state or code of its own, so the order in
 * which these calls are valid is left to whoever implements it.
 */
package com.dradenor.course_ai.player.interfacePlayer

import com.baidu.media.AudioEngineListener
import com.baidu.media.Marker21
import com.baidu.media.PlayerCallback
import com.baidu.media.PlayerListenerAdapter
import com.syronix.player.render.UnionPlayerView

/**
 * Player operations exposed through Marker21, covering playback, speed, views and listeners.
 */
interface IAIPlayService : Marker21 {
    /**
     * 截图
     */
    fun capture(file: String, callback: PlayerCallback?)


    /**
     * 显示视频 loading
     */
    fun showVideoLoading(toDecorView: Boolean = false)

    /**
     * 移除视频 loading
     */
    fun removeVideoLoading(toDecorView: Boolean = false)


    /**
     * 设置视频是否可见
     */
    fun isVideoVisible(visible: Boolean)


    /**
     * Both view getters return nullable types, so callers must handle a missing main or avatar
     * view.
     */
    fun getMainPlayerView(): UnionPlayerView?

    fun getAvatarPlayerView(): UnionPlayerView?

    /**
     * 切换不同的视频清晰度
     */
    fun switchDefinition(cdnUrlList: Array<String>, position: Long)

    /**
     * 设置是否静音
     */
    fun muteAudio(mute: Boolean)


    /**
     * 判断当前是不是正在播放
     */
    fun isPlaying(): Boolean

    /**
     * 更新  isInQuestion   标识
     */
    fun updateQuestionFlag(isInQuestion: Boolean)



    /**
     * The Boolean lets the caller say whether the pause comes from an error; the interface leaves
     * what changes with it to the implementer.
     */
    fun pause(isError: Boolean)


    fun resume()


    fun seekTo(position: Long)


    fun startPlay()

    /**
     * 获取当前的播放位置
     */
    fun getCurrentPosition(): Long


    fun getDurationOfMillionSecond(): Long


    /**
     * getPlaySpeed and getCachePlaySpeed are separate calls, so the speed in effect and the cached
     * speed may differ.
     */
    fun setPlaySpeed(playSpeed: Float)


    fun getPlaySpeed(): Float

    /**
     * 获取缓存的播放速度
     */
    fun getCachePlaySpeed(): Float


    fun addVideoListener(defaultVideoListener: PlayerListenerAdapter?)


    fun addAudioRecordListener(listener: AudioEngineListener?)


    fun playAgain()


    /**
     * 开启播放声音监听
     */
    fun startAudioListener(extParams: String?)


    /**
     * 停止播放声音监听
     */
    fun stopAudioListener()


    /**
     * A single toggle call, alongside the separate pause and resume.
     */
    fun  pauseOrResume()

    fun isVideoLoading(): Boolean


    fun dealAiInteractFind()
}

/*
 * Keeps one ZmsAudioPlayer created by the engine from EngineHolder, and turns its numeric state
 * callbacks into IAudioPlayListener calls. initPlayAudio releases any held player, then creates
 * and starts a new one. initPlayAudioNoEngin only restarts the player already held. appendPlayData
 * feeds streamed bytes to that player, and pause, resume and stop forward to it; all of these do
 * nothing while no player is held. When the lifecycle reaches onDestroy, the player is released.
 */
package com.dradenor.yike.mvp.people

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.EngineHolder
import com.baidu.media.TaggedLogger
import com.dradenor.zms.avsource.ZmsAudioPlayer
import com.dradenor.zms.engine_stream.ZmsEngine

/**
 * desc   : 基于 ZmsAudioPlayer 的音频播放服务
 */
class AudioSpeakService(controllerProvider: ComponentHost) : AbsComponentService(controllerProvider), IAudioSpeakService {

    /**
     * The only player reference; it is null before initPlayAudio, after a release, or when no
     * engine was available.
     */
    private var audioPlayerPlay: ZmsAudioPlayer? = null

    var L: TaggedLogger = TaggedLogger("TxPeopleSpeak", true)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releasing here returns the engine-created player when the component's lifecycle ends.
        releasePlayAudioSpeak()
    }

    /**
     * Tag passed with each L.d message; L itself was built with its own tag.
     */
    val TAG = "AudioSpeak"




    /**
     * 暂停播放人音频
     */
    override fun pausePlayerAudio() {
        audioPlayerPlay?.pause()
    }

    /**
     * 恢复播放人音频
     */
    override fun resumePlayerAudio() {
        audioPlayerPlay?.resume()
    }

    /**
     * 停止播放人音频
     */
    override fun stopPlayerAudio() {
        audioPlayerPlay?.stop()
    }

    /**
     * 释放播放人音频
     */
    override fun releasePlayAudioSpeak() {
        // The null check makes release repeatable: a second call finds nothing and does nothing.
        if (this.audioPlayerPlay != null) {
            this.audioPlayerPlay?.stop()
            val eng: ZmsEngine? = EngineHolder.getInstance().engine
            eng?.releaseAudioPlayer(this.audioPlayerPlay)
            // Once cleared, pause, resume, stop, append and initPlayAudioNoEngin do nothing until
            // initPlayAudio runs again.
            audioPlayerPlay = null
        }
    }

    /**
     * 释放旧的播放器后重新创建播放器并开始播放
     */
    override fun initPlayAudio(audioListener: IAudioPlayListener) {
        // Releasing first keeps at most one player alive, so calling this twice replaces the
        // earlier player.
        releasePlayAudioSpeak()

        // With no engine, the field stays null after the release above, so no listener callback is
        // ever made.
        val eng: ZmsEngine = EngineHolder.getInstance().engine ?: return
        audioPlayerPlay = eng.createAudioPlayer()
        audioPlayerPlay?.run {
            // States match the log texts: 0 start, 1 current data done and waiting, 2 error, 3 all
            // done; any other value is only logged.
            start { state ->
                when (state) {
                    0 -> {
                        L.d(TAG, "播放器状态: 开始播放")
                        audioListener.startPlayAppendPeopleCall()
                    }
                    1 -> {
                        L.d(TAG, "播放器状态: 播放完成，等待数据")
                        audioListener.endPlayAppendPeopleCall()
                    }
                    2 -> {
                        L.d(TAG, "播放器状态: 播放错误")
                        audioListener.endPlayErrorCall()
                    }
                    3 -> {
                        L.d(TAG, "播放器状态: 全部播放完成")
                        audioListener.endPlayPeopleCall()
                    }
                    else -> {
                        L.d(TAG, "播放器状态: $state")
                    }
                }
            }
        }
    }

    /**
     * 使用已有的播放器开始播放，不重新创建播放器
     */
    override fun initPlayAudioNoEngin(audioListener: IAudioPlayListener) {
        // Nothing is created here; if no player is held, the listener is never registered.
        audioPlayerPlay?.run {
            start { state ->
                when (state) {
                    0 -> {
                        L.d(TAG, "播放器状态: 开始播放2")
                        audioListener.startPlayAppendPeopleCall()
                    }
                    1 -> {
                        L.d(TAG, "播放器状态: 播放完成，等待数据2")
                        audioListener.endPlayAppendPeopleCall()
                    }
                    2 -> {
                        L.d(TAG, "播放器状态: 播放错误2")
                        audioListener.endPlayErrorCall()
                    }
                    3 -> {
                        L.d(TAG, "播放器状态: 全部播放完成2")
                        audioListener.endPlayPeopleCall()
                    }
                    else -> {
                        // The "2" suffix on these logs tells this path apart from initPlayAudio in
                        // the output.
                        L.d(TAG, "播放器状态2: $state")
                    }
                }
            }
        }
    }

    /**
     * 拉流的数据播放
     */
    override fun appendPlayData(audioData: ByteArray, isEnd: Boolean) {
        // The whole array is passed with its full length; isEnd marks the last chunk of the
        // stream.
        audioPlayerPlay?.appendAudioData(audioData, audioData.size, isEnd)
    }
}

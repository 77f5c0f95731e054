/*
 * Plays recorded, raw-resource, asset or online audio through the shared FEMediaPlayer instance
 * and relays results to callbacks held in a PlayCallbackSubject. Each play method hands the
 * subject to the player, then reports either an error or a start to the subject. stopVoice reads
 * the player's url, pauses the player and reports a stop. After release the subject is set to
 * null, so later callback registration and notices through it are skipped.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.play

import android.media.MediaPlayer
import com.baidu.homework.activity.web.actions.audio2.impl.RecordConfig
import com.baidu.homework.activity.web.actions.audio2.impl.record.PlayError
import com.baidu.homework.activity.web.actions.audio2.l
import java.io.File
import java.io.IOException

class Audio2PlayImpl(private val recordConfig: RecordConfig) : IPlay {

    companion object {
        const val TAG = "oral_play"
    }

    /**
     * Nullable so release can drop it, and every use goes through a safe call.
     */
    private var playCallbackSubject: PlayCallbackSubject? = null

    init {
        playCallbackSubject = PlayCallbackSubject()
    }

    override fun addPlayCallback(playCallback: IPlayCallback) {
        playCallbackSubject?.attach(playCallback)
    }

    /** Returns the duration of the audio file in seconds, or 0 if it cannot be read. */
    override fun getVoiceDuration(path: String): Int {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
            val duration = mediaPlayer.duration
            l.d(TAG, " 获取音频时长, duration [ $duration ]")
            // MediaPlayer reports milliseconds, and integer division truncates, so 2999 ms gives
            // 2.
            return duration / 1000
        } catch (e: IOException) {
            l.e(TAG, " 获取音频失败, error [ ${e.message} ]")
            return 0
        } finally {
            mediaPlayer.release()
        }
    }

    override fun playRawVoice(rawId: Int) {
        l.d(TAG, " 播放raw, url [ $rawId ] ")
        try {
            FEMediaPlayer.instance.startPlay(rawId, playCallbackSubject)
        } catch (e: Exception) {
            l.e(TAG, " 播放在线地址失败, rawId [ $rawId ] error [ ${e.message} ]")
            playCallbackSubject?.notifyOnPlayError(PlayError.PLAY_ERROR)
            return
        }
        // The raw id is reported as the start identifier in string form.
        playCallbackSubject?.notifyOnPlayStart(rawId.toString())
    }

    override fun playVoice(localRecordId: String) {
        // Resolves the id to a file path through RecordConfig before playing.
        playVoiceInner(recordConfig.getRecordBuildPath(localRecordId))
    }

    override fun playVoice(localRecordIdFile: File) {
        playVoiceInner(localRecordIdFile.absolutePath)
    }

    private fun playVoiceInner(path: String) {
        l.d(TAG, " 开始播放, path [ $path ] ")
        try {
            // Local files pass false as the isAssets flag that playVoice(isAssets, url) forwards
            // as given.
            FEMediaPlayer.instance.startPlay(false, path, playCallbackSubject)
        } catch (e: Exception) {
            l.e(TAG, " 播放文件失败, path [ $path ] error [ ${e.message} ]")
            // Every play method reports a failure to callbacks and skips the start notice.
            playCallbackSubject?.notifyOnPlayError(PlayError.PLAY_ERROR)
            return
        }
        playCallbackSubject?.notifyOnPlayStart(path)
    }

    override fun playVoice(isAssets: Boolean, url: String) {
        l.d(TAG, " 播放在线地址, url [ $url ]")
        try {
            FEMediaPlayer.instance.startPlay(isAssets, url, playCallbackSubject)
        } catch (e: Exception) {
            l.e(TAG, " 播放在线地址失败, url [ $url ] error [ ${e.message} ]")
            playCallbackSubject?.notifyOnPlayError(PlayError.PLAY_ERROR)
            return
        }
        playCallbackSubject?.notifyOnPlayStart(url)
    }

    override fun release() {
        l.d(TAG, " 播放音频资源释放")
        // Failures while releasing the player are logged, not thrown, so the subject is still
        // released below.
        try {
            FEMediaPlayer.instance.releasePlayer()
        } catch (e: Throwable) {
            l.e(TAG, " 播放音频资源释放异常: ${e.message}")
        }
        playCallbackSubject?.release()
        playCallbackSubject = null
    }

    override fun removePlayCallback(playCallback: IPlayCallback) {
        playCallbackSubject?.detach(playCallback)
    }

    override fun setPlayCallback(playCallback: IPlayCallback) {
        playCallbackSubject?.setCallback(playCallback)
    }

    override fun stopVoice() {
        // Read before pausing so the stop notice carries the player's url; a null url is reported
        // as an empty string.
        val path = FEMediaPlayer.instance.playUrl
        l.d(TAG, " 停止播放, path [ $path ]")
        FEMediaPlayer.instance.pausePlay()
        playCallbackSubject?.notifyOnPlayStop(path ?: "")
    }
}

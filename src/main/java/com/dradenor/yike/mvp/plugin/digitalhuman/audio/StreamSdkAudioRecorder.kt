/*
 * Implements VadRecorder by reusing the streaming SDK's audio capture through the presenter,
 * rather than recording on its own. Each PCM frame from the SDK callback goes unchanged to
 * recordListener.onRecording. Its RMS level is folded into a per-window peak, which is sent to
 * onSelfSoundLevel on the main thread at most once every 100 ms. start resets the per-session
 * logging and window state before it attaches sdkListener. stop clears the recording flag, so
 * level reports that are already posted are dropped.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import android.os.Handler
import android.os.Looper
import com.baidu.media.AudioEngineListener
import com.baidu.media.SoundLevelBean
import com.dradenor.yike.mvp.hx.audiorecord.IRecordListener
import com.dradenor.yike.mvp.hx.audiorecord.VadRecorder
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class StreamSdkAudioRecorder(
    private val presenter: MvpVideoPlayerPresenter
) : VadRecorder {

    companion object {
        private const val TAG = "DhStreamRecorder"
        private const val EXPECTED_SAMPLE_RATE = 16000
        private const val VOLUME_LOG_INTERVAL_MS = 500L
        private const val VAD_REPORT_INTERVAL_MS = 100L
        private const val SILENCE_THRESHOLD = 0.02
    }

    private var recordListener: IRecordListener? = null
    /**
     * Written by start and stop and read inside runnables on the main thread, so the change has to
     * be visible across threads.
     */
    @Volatile
    private var recording = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var firstFrameLogged = false
    private var lastVolumeLogTs = 0L

    private var windowMaxLevel = 0f
    private var lastVadReportTs = 0L

    private val sdkListener = object : AudioEngineListener {

        override fun onAudioRecordCallback(
            data: ByteArray?,
            sampleRate: Int,
            channelCount: Int,
            bitDepth: Int,
            type: Int,
            extParams: String?
        ) {
            // Null or empty frames are skipped entirely: no onRecording call and no level update.
            if (data == null || data.isEmpty()) return

            if (!firstFrameLogged) {
                firstFrameLogged = true
                DhLog.L_LOGIC.i(
                    TAG,
                    "首帧 PCM sr=$sampleRate ch=$channelCount bit=$bitDepth size=${data.size}"
                )
                // The rate is checked on the first frame only, and a mismatch is only logged; the
                // data is still forwarded unchanged.
                if (sampleRate != EXPECTED_SAMPLE_RATE) {
                    DhLog.L_LOGIC.e(
                        TAG,
                        "采样率 ${sampleRate}≠期望16k，后端ASR可能需重采样"
                    )
                }
            }
            recordListener?.onRecording(data)


            val level = computeFrameVolume(data)
            if (level > windowMaxLevel) windowMaxLevel = level
            val now = System.currentTimeMillis()
            // Example: after a report at time t, frames at t+40, t+80 and t+120 with levels 5, 12
            // and 3 report 12 at t+120 and restart the peak at 0. Because lastVadReportTs starts
            // at 0, the first frame of a session reports at once.
            if (now - lastVadReportTs >= VAD_REPORT_INTERVAL_MS) {
                lastVadReportTs = now
                val reportLevel = windowMaxLevel
                windowMaxLevel = 0f
                // Level logging is checked only when a report fires, so it is throttled to about
                // every 500 ms.
                if (now - lastVolumeLogTs >= VOLUME_LOG_INTERVAL_MS) {
                    lastVolumeLogTs = now
                    DhLog.L_LOGIC.i(TAG, "音量(PCM自算) level=$reportLevel")
                }
                mainHandler.post {
                    // recording is checked again on the main thread, so reports posted before stop
                    // are not delivered.
                    if (recording) recordListener?.onSelfSoundLevel(reportLevel)
                }
            }
        }

        override fun onStartSucess() {
            DhLog.L_LOGIC.i(TAG, "SDK 录音通道启动成功")
        }

        override fun onStartError(extParams: String?) {
            DhLog.L_LOGIC.e(TAG, "SDK 录音启动失败 extParams=$extParams")
        }

        // The SDK's own level callbacks are ignored; the level comes only from computeFrameVolume.
        override fun onSelfSoundLevel(streamId: String?, soundLevel: Float) {
        }

        override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<out SoundLevelBean>?) {
        }
    }

    override fun setListener(listener: IRecordListener?) {
        recordListener = listener
    }

    override fun start(listener: IRecordListener?) {
        recordListener = listener
        recording = true
        firstFrameLogged = false
        lastVolumeLogTs = 0L
        windowMaxLevel = 0f
        lastVadReportTs = 0L
        DhLog.L_LOGIC.i(TAG, "录音启动（流媒体SDK采集，不推流）")

        presenter.startAudioListener(false, null)
        // Frames reach this class only through sdkListener, which is attached here and removed in
        // stop.
        presenter.addAudioRecordListener(sdkListener)
    }

    override fun startVolumeListener(duration: Int) {
        // 音量通过 onSelfSoundLevel 回调上报，此处无需实现
    }

    override fun stop() {
        recording = false
        DhLog.L_LOGIC.i(TAG, "录音停止")
        presenter.stopAudioListener(false)
        presenter.removeAudioRecordListener(sdkListener)
    }

    /**
     * Reads little-endian signed 16-bit samples: the low byte is masked to unsigned and the high
     * byte keeps its sign. A trailing odd byte is ignored, and a 1-byte frame returns 0. Example:
     * a constant amplitude of 3277 gives rms 3277 and normalized about 0.1, so it returns about
     * 10; rms below about 655 (normalized < 0.02) returns 0.
     */
    private fun computeFrameVolume(data: ByteArray): Float {
        val sampleCount = data.size / 2
        if (sampleCount == 0) return 0f

        var sum = 0L
        var i = 0
        while (i + 1 < data.size) {
            val lo = data[i].toInt() and 0xFF
            val hi = data[i + 1].toInt()
            val sample = (hi shl 8) or lo
            // Each square can reach 32768², about 1.07e9, so the sum is a Long to hold many
            // samples.
            sum += sample.toLong() * sample
            i += 2
        }
        // rms 是 0..32767 量级；先归一到 0..1，再放到 0~100
        val rms = kotlin.math.sqrt(sum.toDouble() / sampleCount)
        val normalized = rms / 32767.0
        if (normalized < SILENCE_THRESHOLD) return 0f
        return (normalized * 100.0).toFloat()
    }

    /**
     * Reflects only the flag set by start and stop, not whether the SDK is actually delivering
     * frames.
     */
    override fun isRecording(): Boolean = recording
}

/*
 * Wraps an audio recorder so that each recording ends once, by a manual stop, a silence timeout or
 * the maximum duration. start resets all timers and flags, forwards PCM frames and sound levels
 * from the recorder, and schedules the countdown and max-duration timers. beginSilenceDetection
 * arms a silence timer that each positive sound level restarts, and entering the countdown cancels
 * that timer. Every path ends in end, which cancels the timers, stops the recorder and reports the
 * reason.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.dradenor.yike.mvp.hx.audiorecord.IAudioRecorder
import com.dradenor.yike.mvp.hx.audiorecord.IRecordListener
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog.L_LOGIC

/**
 * A silenceTimeoutMs of zero or less turns silence detection off; with the defaults, a 60 000 ms
 * recording enters the countdown at 50 000 ms.
 */
internal class AudioRecorderBridge @JvmOverloads constructor(
    private val recorder: IAudioRecorder,
    private val scheduler: TimerScheduler,
    private val defaultMaxDurationMs: Long = 60_000L,
    private val silenceTimeoutMs: Long = -1L,
    private val countdownThresholdMs: Long = 10_000L,
) {

    enum class EndReason { MANUAL, SILENCE_TIMEOUT, MAX_DURATION }

    interface BridgeListener {
        fun onPcmFrame(data: ByteArray)
        fun onCountdownEnter()
        fun onRecordingEnded(reason: EndReason)
    }

    private var listener: BridgeListener? = null
    private var maxDurationCancellable: Cancellable? = null
    private var countdownCancellable: Cancellable? = null
    private var silenceCancellable: Cancellable? = null
    private var silenceDetectionActive = false
    private var inCountdown = false
    /**
     * Set by end and cleared by start; while it is true, frames, levels and timer callbacks are
     * ignored.
     */
    private var ended = false

    fun start(listener: BridgeListener, maxDurationMs: Long = defaultMaxDurationMs) {
        // Cancels timers left over from an earlier start so they cannot end this new recording.
        silenceCancellable?.cancel()
        countdownCancellable?.cancel()
        maxDurationCancellable?.cancel()
        silenceCancellable = null
        countdownCancellable = null
        maxDurationCancellable = null
        this.listener = listener
        ended = false
        silenceDetectionActive = false
        inCountdown = false

        recorder.start(object : IRecordListener {
            override fun onRecording(data: ByteArray) {
                if (!ended) {
                    this@AudioRecorderBridge.listener?.onPcmFrame(data)
                }
            }

            override fun onSelfSoundLevel(soundLevel: Float) {
                if (ended) return
                handleLevel(soundLevel)
            }
        })

        L_LOGIC.i(TAG, "录音桥启动 maxMs=$maxDurationMs silenceMs=$silenceTimeoutMs")
        // Enter the countdown phase once only countdownThresholdMs of recording time remains
        val countdownDelay = (maxDurationMs - countdownThresholdMs).coerceAtLeast(0L)
        // For example, a max of 5 000 ms with a 10 000 ms threshold gives -5 000, which is clamped
        // to 0, so the countdown starts at once.
        countdownCancellable = scheduler.postDelayed(countdownDelay) {
            if (!ended) {
                L_LOGIC.i(TAG, "进入倒计时（剩余≤${countdownThresholdMs}ms），取消静音检测")
                inCountdown = true
                silenceCancellable?.cancel()
                this.listener?.onCountdownEnter()
            }
        }
        maxDurationCancellable = scheduler.postDelayed(maxDurationMs) {
            end(EndReason.MAX_DURATION)
        }
    }

    fun beginSilenceDetection() {
        if (ended || inCountdown || silenceTimeoutMs <= 0L) {
            return
        }
        silenceDetectionActive = true
        L_LOGIC.i(TAG, "启动静音检测 silenceMs=${silenceTimeoutMs}")
        rescheduleSilenceTimer()
    }

    fun manualStop() {
        end(EndReason.MANUAL)
    }

    private fun handleLevel(level: Float) {
        // Levels of zero or below count as silence and leave the running timer alone, so the
        // timeout measures time since the last positive level.
        if (ended || level <= 0f) {
            return
        }
        if (!silenceDetectionActive || inCountdown) {
            return
        }
        rescheduleSilenceTimer()
    }

    private fun rescheduleSilenceTimer() {
        silenceCancellable?.cancel()
        silenceCancellable = scheduler.postDelayed(silenceTimeoutMs) {
            end(EndReason.SILENCE_TIMEOUT)
        }
    }

    private fun end(reason: EndReason) {
        // Stops a second timer or a later manual stop from reporting the end again.
        if (ended) return
        ended = true
        L_LOGIC.i(TAG, "录音结束 reason=$reason")
        silenceCancellable?.cancel()
        countdownCancellable?.cancel()
        maxDurationCancellable?.cancel()
        if (recorder.isRecording()) {
            recorder.stop()
        }
        // The listener is cleared before the callback, so a start made from inside
        // onRecordingEnded keeps its new listener.
        val cb = listener
        listener = null
        cb?.onRecordingEnded(reason)
    }

    private companion object {
        private const val TAG = "recordBridge"
    }
}

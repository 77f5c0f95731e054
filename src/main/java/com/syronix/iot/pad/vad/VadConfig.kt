/*
 * Holds voice-activity-detection settings, each nullable field defaulting to a companion constant;
 * an explicit null replaces the default rather than falling back to it.
 */
package com.syronix.iot.pad.vad

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class VadConfig(
    val enable: Boolean? = false,
    val noSpeechTimeoutMs: Long? = NO_SPEECH_TIMEOUT_MS, //多久没检测到人声下强制发送
    val startThreshold: Float? = START_THRESHOLD, //开始有语音的阈值
    val endThreshold: Float? = END_THRESHOLD, //结束有语音的阈值
    val samplingRate: Int? = SAMPLING_RATE, //采样率（vad检测时使用）
    val minSilenceDurationMs: Long? = MIN_SILENCE_DURATION_MS, //持续多久没有检测到人声，下判断为没有人声
    val speechPadMs: Long? = SPEECH_PAD_MS, //提前多久录制，可以理解为vad状态切换时，将多久的音频也存起来
){
    /**
     * At the 16,000 Hz default rate, the 1,000 ms padding equals 16,000 samples and the 1,200 ms
     * silence equals 19,200 samples.
     */
    companion object {
        const val NO_SPEECH_TIMEOUT_MS = 5_000L

        const val START_THRESHOLD = 0.5f
        const val END_THRESHOLD = 0.5f
        const val SAMPLING_RATE = 16_000
        const val MIN_SILENCE_DURATION_MS = 1_200L

        /**
         * 准备捕获回溯缓存
         */
        const val SPEECH_PAD_MS = 1_000L
    }
}

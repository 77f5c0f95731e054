package com.baidu.media

/**
 * Stands in for the voice-activity detection engine (the Silero VAD model, run natively on the
 * device): no model runs here, so no speech start or end is ever detected and detect answers
 * null; the ASR engine's no-speech timeout then ends a session. The settings are kept as given.
 */
class VadDetector(
    private val modelBytes: ByteArray,
    val startThreshold: Float,
    val endThreshold: Float,
    val samplingRate: Int,
    val minSilenceDurationMs: Long,
    val speechPadMs: Long,
) {
    /**
     * The speech boundaries found in one frame of 16-bit PCM: "start" and/or "end" (seconds), or
     * null when the frame holds neither (always, with no engine).
     */
    fun detect(data: ByteArray, returnSeconds: Boolean): Map<String, Double>? = null

    /** Forgets the state of the last session. */
    fun reset() {}
}

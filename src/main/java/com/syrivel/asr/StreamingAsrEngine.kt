package com.syrivel.asr

import java.io.File

/**
 * Streaming speech recognizer over an AsrConfig model. This is a plain stand-in: the native recognizer
 * runtime is not part of the build, so init() checks that the model files are there and then fails with
 * IllegalStateException; start, feedAudio, stop and release before a successful init do nothing.
 */
class StreamingAsrEngine(private val config: AsrConfig) {

    /** Recognition results and errors of a started session. */
    interface Callback {
        fun onPartialResult(text: String)
        fun onFinalResult(text: String)
        fun onError(error: Throwable)
    }

    companion object {
        const val RUNTIME_UNAVAILABLE = "streaming ASR runtime not available"
    }

    private var callback: Callback? = null

    fun init() {
        for (name in listOf(config.encoderFile, config.decoderFile, config.joinerFile, config.tokensFile)) {
            val file = File(config.modelDir, name)
            check(file.canRead()) { "model file missing: ${file.absolutePath}" }
        }
        throw IllegalStateException(RUNTIME_UNAVAILABLE)
    }

    fun start(callback: Callback) {
        this.callback = callback
    }

    fun feedAudio(samples: FloatArray, sampleRate: Int) {
    }

    fun stop() {
        callback = null
    }

    fun release() {
        callback = null
    }
}

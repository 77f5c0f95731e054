/*
 * Declares the engine contract a session drives: init with a config, start with a result callback,
 * feed sample chunks, stop, then release.
 */
package com.syrivel.asr.core

import com.syrivel.asr.api.OfflineAsrConfig

interface AsrEngineGateway {

    fun init(config: OfflineAsrConfig)

    fun start(callback: EngineCallback)

    fun feed(samples: FloatArray, sampleRate: Int)

    fun stop(): String?

    fun release()

    interface EngineCallback {
        fun onPartialResult(text: String)
        fun onFinalResult(text: String)
        fun onError(error: Throwable)
    }
}

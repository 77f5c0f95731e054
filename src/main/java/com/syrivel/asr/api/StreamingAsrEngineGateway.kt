/*
 * Adapts StreamingAsrEngine to AsrEngineGateway: init creates and initialises an engine, start
 * relays its callbacks, feed passes audio on, and release frees it. Start, feed, stop and release
 * all go through the nullable engine, so before init or after release they do nothing.
 */
package com.syrivel.asr.api

import com.syrivel.asr.StreamingAsrEngine
import com.syrivel.asr.core.AsrEngineGateway

class StreamingAsrEngineGateway : AsrEngineGateway {
    private var engine: StreamingAsrEngine? = null

    override fun init(config: OfflineAsrConfig) {
        // The engine is stored only after init() returns, so if init throws, the field keeps
        // whatever it held before.
        val createdEngine = StreamingAsrEngine(config.asrConfig)
        createdEngine.init()
        engine = createdEngine
    }

    override fun start(callback: AsrEngineGateway.EngineCallback) {
        engine?.start(object : StreamingAsrEngine.Callback {
            override fun onPartialResult(text: String) {
                callback.onPartialResult(text)
            }

            override fun onFinalResult(text: String) {
                callback.onFinalResult(text)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        })
    }

    override fun feed(samples: FloatArray, sampleRate: Int) {
        engine?.feedAudio(samples, sampleRate)
    }

    override fun stop(): String? {
        engine?.stop()
        return null
    }

    override fun release() {
        engine?.release()
        engine = null
    }
}

/*
 * Declares a recognition client that takes a config and callback sinks, sets up an engine, opens a
 * session, starts and stops recognition around streamed PCM bytes, and can be destroyed or sent
 * raw text.
 */
package com.dradenor.live_asr.interfaces

import com.dradenor.live_asr.config.AIInteractionConfig

import org.json.JSONException

interface AIInteractionInterface {
    fun setAIInteractionConfig(config: AIInteractionConfig)
    fun setConnectionCallbacks(callbacks: AIInteractionConnectionCallbacks?)

    fun setASRCallbacks(callbacks: AIInteractionASRCallbacks?)

    fun setupASREngine(callback: AIStatusCallback)
    fun startSession(callback: AIStatusCallback)
    /**
     * Declared to throw JSONException, so Java callers must catch or rethrow it.
     */
    @Throws(JSONException::class)
    fun startASR(requestID: String, callback: AIStatusCallback)
    fun sendPCM(data: ByteArray)
    @Throws(JSONException::class)
    fun stopASR(callback: AIStatusCallback)
    fun stopSession(callback: AIStatusCallback)
    fun destroy()

    fun sendRawText(text: String)
}

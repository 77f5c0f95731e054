/*
 * Callbacks for partial transcripts, final transcripts, and errors reported by code.
 */
package com.syrivel.asr.api

interface OfflineAsrListener {
    fun onPartialResult(text: String)
    fun onFinalResult(text: String)
    fun onError(code: String, message: String?)
}

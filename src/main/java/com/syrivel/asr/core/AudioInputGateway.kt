/*
 * Declares an audio source that pushes float sample chunks to a callback.
 */
package com.syrivel.asr.core

interface AudioInputGateway {

    fun start(onChunk: (FloatArray) -> Unit)

    fun stop()
}

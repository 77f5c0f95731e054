/*
 * Adapts AudioRecordHelper to AudioInputGateway by passing start and stop straight through; each
 * gateway owns its own helper.
 */
package com.syrivel.asr.api

import com.syrivel.asr.AudioRecordHelper
import com.syrivel.asr.core.AudioInputGateway

class AudioRecordHelperGateway : AudioInputGateway {
    private val helper = AudioRecordHelper()

    override fun start(onChunk: (FloatArray) -> Unit) {
        helper.start(onChunk)
    }

    override fun stop() {
        helper.stop()
    }
}

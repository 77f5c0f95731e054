/*
 * Wraps a single status string; the companion constants give the audio start and audio over values
 * to compare against.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class StatusData(val STATUS: String) {
    companion object {
        const val STATUS_AUDIO_START = "AudioStart"
        const val STATUS_AUDIO_OVER = "AudioOver"
    }
}

/*
 * Carries one request id with its audio-playing value and its start and over flags.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental

import androidx.annotation.Keep

@Keep
data class SeiData(
    val reqId: String,
    val onAudioPlaying: Long,
    val audioStart: Boolean,
    val audioOver: Boolean
)

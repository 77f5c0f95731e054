/*
 * State held in AsrUiState's ttsStatus field; Idle is its one variant.
 */
package com.syronix.iot.aiteacher.composition.model

sealed class TtsStatus {
    object Idle : TtsStatus()
}

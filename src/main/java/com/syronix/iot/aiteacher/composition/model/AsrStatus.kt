/*
 * State for AsrUiState.asrStatus: Finished, the default, or Recording2.
 */
package com.syronix.iot.aiteacher.composition.model

sealed class AsrStatus {
    object Finished : AsrStatus()
    object Recording2 : AsrStatus()
}

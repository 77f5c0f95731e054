/*
 * Immutable chat screen state with idle, empty and Finished defaults; each default construction
 * reads chatTips from the application, so it must exist first or the !! throws.
 */
package com.syronix.iot.aiteacher.composition.model

import androidx.annotation.Keep
import com.dradenor.infra.commoncore.InitApplication

@Keep
data class AsrUiState(
    val messageStatus: MessageStatus = MessageStatus.Idle,
    val ttsStatus: TtsStatus = TtsStatus.Idle,
    val chatContent: String = "",
    // string resource with the "restart ASR" chat prompt
    val chatTips: String = InitApplication.getApplication()!!.getString(2131820628),
    val asrStatus: AsrStatus = AsrStatus.Finished
)

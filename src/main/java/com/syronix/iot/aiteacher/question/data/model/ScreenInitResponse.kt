/*
 * Holds a chat id, TTS parameter and prologue; every field may be null.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep

@Keep
data class ScreenInitResponse(
    val chatId: String?,
    val ttsParam: String?,
    val prologue: PrologueBean?
)

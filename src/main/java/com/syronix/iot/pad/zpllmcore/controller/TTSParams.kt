/*
 * Data holder with four nullable, mutable fields; @Keep stops shrinkers removing it.
 */
package com.syronix.iot.pad.zpllmcore.controller

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class TTSParams(
    var next: String?,
    var replyId: String?,
    var isFinal: Boolean?,
    var ttsParams: JSONObject?
)

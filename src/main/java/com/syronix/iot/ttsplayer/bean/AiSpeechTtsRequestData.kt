/*
 * Top-level request body: a context block with a default product id, plus the request, serialized
 * by Gson.
 */
package com.syronix.iot.ttsplayer.bean

import com.google.gson.annotations.SerializedName

data class AiSpeechTtsRequestData(
    @SerializedName("context") private val context: AiSpeechTtsContext = AiSpeechTtsContext(),
    @SerializedName("request") private val request: AiSpeechTtsRequest
)

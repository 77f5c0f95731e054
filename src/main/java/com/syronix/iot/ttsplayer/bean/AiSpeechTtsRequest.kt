/*
 * Pairs a tts block with an audio format and a request id for Gson.
 */
package com.syronix.iot.ttsplayer.bean

import com.baidu.media.DeviceUtils2
import com.google.gson.annotations.SerializedName

/**
 * The default requestId joins the device id and the current millisecond clock with an underscore,
 * and is computed for each instance.
 */
data class AiSpeechTtsRequest(
    @SerializedName("requestId") private val requestId: String = "${DeviceUtils2.getDeviceId()}_${System.currentTimeMillis()}",
    @SerializedName("audio") private val audio: AiSpeechTtsAudio = AiSpeechTtsAudio(), 
    @SerializedName("tts") private val tts: AiSpeechTtsContent
)

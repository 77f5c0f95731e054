/*
 * Holds the text and voice settings that Gson writes as the tts block of a speech request; only
 * the text must be given.
 */
package com.syronix.iot.ttsplayer.bean

import com.baidu.media.ScaleConfig
import com.google.gson.annotations.SerializedName

/**
 * The default speed is read from ScaleConfig.scale each time an instance is built, then sent as a
 * string.
 */
data class AiSpeechTtsContent(
    @SerializedName("text") private val text: String,
    @SerializedName("textType") private val textType: String = "text",
    @SerializedName("voiceId") private val voiceId: String = "yyqiaf",
    @SerializedName("speed") private val speed: String = ScaleConfig.scale.toString(),
    @SerializedName("volume") private val volume: Int = 50,
    @SerializedName("speakingStyle") private val speakingStyle: String = "happy",
    @SerializedName("enableRealTimeFeedback") private val enableRealTimeFeedback: Boolean = true,
)

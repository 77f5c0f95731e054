package com.syronix.iot.ttsplayer.bean

import com.google.gson.annotations.SerializedName

/**
 * Tts Request Data Bean
 */
data class TtsRequestData(
    @SerializedName("format")
    val format: String = "wav",

    @SerializedName("result_type")
    val resultType: String = "file",

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("voice")
    val voice: String? = "yaya",

    // 采样率
    @SerializedName("sample_rate")
    val sampleRate: Long? = 16000,

    // 大小，默认50
    @SerializedName("volume")
    val volume: Long? = 50,

    // 语速，默认为0
    @SerializedName("speech_rate")
    val speechRate: Long? = 0,

    // 语调，默认为0
    @SerializedName("pitch_rate")
    val pitchRate: Long? = 0,

    // 默认为0
    @SerializedName("tts_type")
    val ttsType: Long? = 0,

    val fr: String? = "iot-pad-assistant/vZ/aDuMFSRYbNgsL3QBbXXghFnu9gkR1J39a+3F3+hN5x2jhUkik0tQydXX2koj/"

)

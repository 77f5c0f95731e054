/*
 * Describes the requested audio format for Gson serialization; the defaults ask for mono wav at
 * 22050 Hz with 2-byte samples.
 */
package com.syronix.iot.ttsplayer.bean

import com.google.gson.annotations.SerializedName

data class AiSpeechTtsAudio(
    @SerializedName("audioType") private val audioType: String = "wav",
    @SerializedName("sampleRate") private val sampleRate: Int = 22050,
    @SerializedName("channel") private val channel: Int = 1,
    @SerializedName("sampleBytes") private val sampleBytes: Int = 2
)

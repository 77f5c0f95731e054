/*
 * Holds an audio URL and an id read from JSON; both may be null.
 */
package com.syronix.iot.ttsplayer.bean

import com.google.gson.annotations.SerializedName

data class TextToTTSUrl(
    @SerializedName("audio_url") private val audio_url: String? = null,
    @SerializedName("id") private val id: String? = null
)

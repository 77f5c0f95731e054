/*
 * Holds fixed text-to-speech defaults and one mutable JSON configuration slot.
 */
package com.baidu.media

import org.json.JSONObject

object SpeechConfig {
    // TTS configuration
    val defaultVoice = "xiaolu"
    val secondVoice = "jane"
    val sampleRate = 22050
    val speakerIndex = 0
    private const val defaultVolume = 50

    /**
     * Stays null until some caller assigns it and is shared process-wide.
     */
    var ttsConfig: JSONObject? = null

}

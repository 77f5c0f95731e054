/*
 * Builds the input for the ASR transcribe endpoint. The audio URL is fixed when the input is
 * created. Business type and format start from constants and stay mutable until the params are
 * read.
 */
package com.dradenor.yike.mvp.aioral.api

import com.baidu.media.ApiHost
import com.baidu.homework.activity.web.actions.audio2.model.InputAsrTranscribe
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil

/**
 * asr.transcribe 请求。
 */
object AiOralAsrTranscribeRequest {

    private const val URL = "/classai/api/v1/asr/transcribe"
    private const val BUSINESS_TYPE_AI_ORAL = "aikoushu"
    private const val FORMAT_MP3 = "mp3"

    fun buildInput(audioUrl: String): Input = Input(audioUrl)

    class Input(
        private val audioUrl: String,
    ) : InputBase() {
        init {
            __aClass = InputAsrTranscribe::class.java
            __url = URL
            __method = 1
        }

        var businessType: String = BUSINESS_TYPE_AI_ORAL
        var format: String = FORMAT_MP3

        // Values are read at call time, so changes to businessType or format made after
        // construction are included.
        override fun getParams(): MutableMap<String, Any> = HashMap<String, Any>().apply {
            put("audio_url", audioUrl)
            put("business_type", businessType)
            put("format", format)
        }

        // The string form starts with the encrypted __pid and URL-encodes only the audio URL;
        // business type and format are appended unencoded.
        override fun toString(): String = ApiHost.encrypt(__pid) +
            "$URL?audio_url=${TextUtil.encode(audioUrl)}&business_type=$businessType&format=$format"
    }
}

/*
 * Describes a speech-transcription request and its response, whose only field is text. Input is
 * built through buildInput and fills the InputBase fields with the response class, the endpoint
 * path and the method code. getParams supplies the four request parameters, and toString builds a
 * URL-style string from the encrypted pid and the same values.
 */
package com.baidu.homework.activity.web.actions.audio2.model

import androidx.annotation.Keep
import com.baidu.media.ServiceFacade
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import java.io.Serializable

@Keep
class InputAsrTranscribe: Serializable {
    var text: String? = ""

    class Input private constructor(
        private val audioUrl: String,
        private val sessionId: String
    ): InputBase() {

        companion object {

            const val URL = "/classai/api/v1/asr/transcribe"

            @JvmStatic
            fun buildInput(audioUrl: String, sessionId: String): Input =
                Input(audioUrl, sessionId)
        }

        /**
         * format and businessType can change after construction, and getParams and toString read
         * them each time they are called.
         */
        var format: String = "mp3"

        var businessType: String = "photo_qa"

        init {
            __aClass = InputAsrTranscribe::class.java
            __url = URL
            __method = 1
        }

        override fun getParams(): Map<String, Any> {
            val map: MutableMap<String, Any> = HashMap()

            map["audio_url"] = audioUrl
            map["business_type"] = businessType
            map["format"] = format
            map["session_id"] = sessionId

            return map
        }

        /**
         * Only audioUrl and sessionId are URL-encoded, while businessType and format are appended
         * as they are.
         */
        override fun toString(): String {
            return ServiceFacade.encrypt(__pid) +
                    URL +
                    "?audio_url=" + TextUtil.encode(audioUrl) +
                    "&business_type=" + businessType +
                    "&format=" + format +
                    "&session_id=" + TextUtil.encode(sessionId)
        }
    }

}

/*
 * Builds the outgoing JSON text frames for a websocket chat and speech-recognition exchange, and
 * turns incoming text or binary frames into WsServerMessage values. Each encoder fills a data
 * object and hands it to envelope, which adds service, action, the fixed type and requestId.
 * decodeText parses the frame once and dispatches on its top-level action. It passes chat_text
 * frames to decodeChatText, which routes control frames first by event and then by action.
 * Malformed JSON, a missing data object or an unrecognised action yields WsServerMessage.Unknown
 * instead of throwing, and the object keeps no mutable state.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.ws

import org.json.JSONException
import org.json.JSONObject

object WsMessageCodec {
    /**
     * Stamped into the "type" field of every outgoing envelope.
     */
    private const val TYPE_DIGITAL_HUMAN = "digital_human_classroom"

    /** chat_start */
    fun encodeChatStart(
        requestId: String,
        interactId: String,
        interactType: Int?,
        liveRoomId: Long,
        lessonId: Long,
        courseId: Long,
        asrText: String,
        sessionId: String?,
    ): String {
        val data = JSONObject().apply {
            put("interactId", interactId)
            // interactType and sessionId are written only when non-null.
            interactType?.let { put("interactType", it) }
            put("liveRoomId", liveRoomId)
            put("lessonId", lessonId)
            put("courseId", courseId)
            put("asr_text", asrText)
            sessionId?.let { put("sessionId", it) }
        }
        return envelope(service = "chat", action = "chat_start", requestId = requestId, data = data).toString()
    }

    /** asr_start（不带 asr_text） */
    fun encodeAsrStart(
        requestId: String,
        interactId: String,
        interactType: Int?,
        liveRoomId: Long,
        lessonId: Long,
        courseId: Long,
        sessionId: String?,
    ): String {
        // Carries the same fields as chat_start except asr_text.
        val data = JSONObject().apply {
            put("interactId", interactId)
            interactType?.let { put("interactType", it) }
            put("liveRoomId", liveRoomId)
            put("lessonId", lessonId)
            put("courseId", courseId)
            sessionId?.let { put("sessionId", it) }
        }
        return envelope(service = "chat", action = "asr_start", requestId = requestId, data = data).toString()
    }

    /** asr_end */
    fun encodeAsrEnd(
        requestId: String,
    ): String {
        // asr_end sends an empty data object, so the requestId is the only thing that identifies
        // the stream being closed.
        val data = JSONObject()
        return envelope(service = "chat", action = "asr_end", requestId = requestId, data = data).toString()
    }

    fun decodeText(json: String): WsServerMessage {
        // Only a JSONException is caught in parseSafe, so any unparseable frame becomes Unknown.
        val obj = parseSafe(json) ?: return WsServerMessage.Unknown
        val action = obj.optString("action", "")
        // Null when the key is absent, JSON null or an empty string.
        val requestId = obj.optStringOrNull("requestId")
        val data = obj.optJSONObject("data")

        return when (action) {
            "chat_start" -> WsServerMessage.ChatStartAck(requestId)
            "chat_text" -> decodeChatText(requestId, data)
            "chat_end" -> WsServerMessage.ChatEnd(requestId, data?.optString("type", "") ?: "")
            "asr_start" -> {
                val provider = data?.optStringOrNull("provider")
                WsServerMessage.AsrStartAck(requestId, provider)
            }

            "asr_text" -> {
                WsServerMessage.AsrText(
                    requestId,
                    data?.optString("text", "") ?: "",
                    data?.optBoolean("is_final", false) ?: false,
                    data?.optIntOrNull("sequence"),
                    data?.optLongOrNull("duration"),
                    data?.optStringOrNull("provider"),
                )
            }

            "asr_full_text" -> {
                val text = data?.optString("text", "") ?: ""
                WsServerMessage.AsrFullText(requestId, text, data?.optStringOrNull("provider"))
            }

            "error" -> {
                // errNo is read from data whenever data exists, and falls back to the top-level
                // errNo only when data is absent. For example,
                // {"action":"error","errNo":5,"data":{}} yields errNo 0.
                val errNo = data?.optInt("errNo", 0) ?: (obj.optInt("errNo", 0))
                // errMsg follows the same rule, using data when it exists and the top-level object
                // otherwise.
                val errMsg = (data ?: obj).optStringOrNull("errMsg")
                WsServerMessage.Error(requestId, errNo, errMsg)
            }

            "spam" -> {
                val msg = data?.optStringOrNull("message")
                WsServerMessage.Spam(requestId, msg)
            }
            "session_info" -> {
                val sessionId = data?.optString("sessionId", "") ?: ""
                WsServerMessage.SessionInfo(requestId, sessionId)
            }
            "asr_end" -> WsServerMessage.AsrEndAck(requestId)
            "digital_human_finish_with_map" -> {
                val finish = data?.optBoolean("finish", false) ?: false
                // A missing or non-object videoSliceMap gives an empty map.
                val map = data?.optJSONObject("videoSliceMap")?.let { parsePositionMap(it) } ?: emptyMap()
                WsServerMessage.ChatTextControl.DigitalHumanFinishWithMap(requestId, finish, map)
            }
            else -> WsServerMessage.Unknown
        }
    }

    /**
     * 二进制消息解码：headerText 为可选的 JSON 头，payload 为 TTS 音频数据。
     */
    fun decodeBinary(headerText: String?, payload: ByteArray): WsServerMessage.TtsBinary {
        // A null or malformed header gives null ids and finished=false, but the payload is still
        // returned.
        val header = headerText?.let { parseSafe(it) }
        val audioId = header?.optStringOrNull("audioId")
        val finished = header?.optBoolean("finished", false) ?: false
        val requestId = header?.optStringOrNull("requestId")
        return WsServerMessage.TtsBinary(requestId, audioId, finished, payload)
    }

    private fun decodeChatText(requestId: String?, data: JSONObject?): WsServerMessage {
        // A chat_text frame without a data object is treated as Unknown.
        if (data == null) return WsServerMessage.Unknown
        val type = data.optString("type", "")
        return when (type) {
            "control" -> decodeChatTextControl(requestId, data)
            "audio_info" -> {
                val text = data.optStringOrNull("text")
                val audioId = data.optStringOrNull("audioId")
                val finished = data.optBoolean("finished", false)
                // hasAudio defaults to true when absent, unlike finished, which defaults to false.
                val hasAudio = data.optBoolean("hasAudio", true)
                WsServerMessage.ChatTextAudioInfo(requestId, text, audioId, finished, hasAudio)
            }
            else -> {
                val text = data.optString("text", "")
                // typeOpt is null when type is missing or empty, so untyped text carries null
                // rather than "".
                val typeOpt = data.optStringOrNull("type")
                WsServerMessage.ChatTextPlain(requestId, text, typeOpt)
            }
        }
    }

    private fun decodeChatTextControl(requestId: String?, data: JSONObject): WsServerMessage {
        // 先按 event 解析
        when (data.optString("event", "")) {
            "multi_round_state" -> {
                return WsServerMessage.ChatTextControl.MultiRoundState(
                    requestId,
                    sessionId = data.optString("sessionId", ""),
                    isContinue = data.optBoolean("continue", false),
                    isEnd = data.optBoolean("end", false),
                )
            }
            "voice_slice" -> {
                return WsServerMessage.ChatTextControl.VoiceSlice(
                    requestId,
                    segmentId = data.optString("segmentId", ""),
                )
            }
            "reward" -> {
                return WsServerMessage.ChatTextControl.Reward(
                    requestId,
                    rewardAction = data.optString("rewardAction", ""),
                )
            }
        }

        // 再按 action 字段解析，参数可能嵌套在 data 内
        return when (data.optString("action", "")) {
            "digital_human_finish_with_map" -> {
                // The parameters may sit in a nested data object or directly on the control
                // object, and the control object is used when no nested data exists.
                val inner = data.optJSONObject("data") ?: data
                val finish = inner.optBoolean("finish", false)
                val map = inner.optJSONObject("videoSliceMap")?.let { parsePositionMap(it) } ?: emptyMap()
                WsServerMessage.ChatTextControl.DigitalHumanFinishWithMap(requestId, finish, map)
            }
            else -> WsServerMessage.Unknown
        }
    }

    /**
     * Keys that are not parseable as Long are skipped. optLong(k, -1) turns non-numeric values
     * into -1, and any negative key or value is then dropped. For example, {"3":120,"x":5,"4":-2}
     * gives {3=120}.
     */
    private fun parsePositionMap(obj: JSONObject): Map<Long, Long> {
        val map = HashMap<Long, Long>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val k = keys.next()
            val kk = k.toLongOrNull() ?: continue
            val vv = obj.optLong(k, -1L)
            if (kk >= 0 && vv >= 0) map[kk] = vv
        }
        return map
    }

    /**
     * Returns null rather than propagating a parse failure, which lets callers fall back with the
     * elvis operator.
     */
    private fun parseSafe(json: String): JSONObject? = try {
        JSONObject(json)
    } catch (e: JSONException) {
        null
    }

    /**
     * Absent keys, JSON null and empty strings all come back as null.
     */
    private fun JSONObject.optStringOrNull(key: String): String? {
        if (!has(key) || isNull(key)) return null
        val v = optString(key, "")
        return v.ifEmpty { null }
    }

    /**
     * optInt yields 0 for a present but non-numeric value, so such a sequence becomes 0 rather
     * than null.
     */
    private fun JSONObject.optIntOrNull(key: String): Int? {
        if (!has(key) || isNull(key)) return null
        return optInt(key)
    }

    private fun JSONObject.optLongOrNull(key: String): Long? {
        if (!has(key) || isNull(key)) return null
        // As with optIntOrNull, a present but non-numeric duration becomes 0.
        return optLong(key)
    }

    /**
     * requestId is declared nullable here, although every encoder in this object passes a non-null
     * one.
     */
    private fun envelope(service: String, action: String, requestId: String?, data: JSONObject): JSONObject {
        return JSONObject().apply {
            put("service", service)
            put("action", action)
            put("type", TYPE_DIGITAL_HUMAN)
            put("requestId", requestId)
            put("data", data)
        }
    }
}

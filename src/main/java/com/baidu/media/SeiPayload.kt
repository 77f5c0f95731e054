package com.baidu.media

import org.json.JSONObject

/** What the digital human is doing, as its SEI messages report it. */
enum class ReplyState(val code: Int) {
    /** Idle / listening: a reply, if any, has ended. */
    LISTENING(0),
    /** Speaking a reply. */
    REPLYING(1);

    companion object {
        /** The state of the given code, or null for an unknown one. */
        @JvmStatic
        fun of(code: Int): ReplyState? = values().firstOrNull { it.code == code }
    }
}

/** Timing of the reply being spoken, in ms: its start and end, and the current position. */
class ReplyTiming(val startTime: Long, val endTime: Long, val timestamp: Long) {
    companion object {
        /** Missing fields read as 0. */
        @JvmStatic
        fun parse(json: JSONObject): ReplyTiming =
            ReplyTiming(json.optLong("start_time"), json.optLong("end_time"), json.optLong("timestamp"))
    }
}

/**
 * The "data" object of an SDK-type SEI message of the digital-human stream: which reply of which
 * room/user it belongs to, the reply state and timing, and the server error code (INTERRUPT when the
 * reply was cut off).
 */
class SeiPayload {
    var replyId: String? = null
    var roomId: String? = null
    var uid: String? = null
    var sequence: Long = 0
    var state: ReplyState? = null
    var timing: ReplyTiming? = null
    var errorCode: ServerErrorCode? = null

    /** Fills the fields from the message's "data" object; absent keys leave them null / 0. */
    fun parse(json: JSONObject) {
        replyId = json.optString("reply_id").takeIf { it.isNotEmpty() }
        roomId = json.optString("room_id").takeIf { it.isNotEmpty() }
        uid = json.optString("uid").takeIf { it.isNotEmpty() }
        sequence = json.optLong("sequence")
        state = if (json.has("state")) ReplyState.of(json.optInt("state")) else null
        timing = json.optJSONObject("timing")?.let { ReplyTiming.parse(it) }
        // Error codes are the ordinals of ServerErrorCode: 0 other, 1 interrupt, 2 server timeout.
        errorCode = if (json.has("error_code")) ServerErrorCode.values().getOrNull(json.optInt("error_code")) else null
    }
}

/*
 * Defines the failure codes that evaluation sends to the page, each serialized into the same JSON
 * shape as a result.
 */
package com.dradenor.course_ai.record

import org.json.JSONObject

enum class HxRecordFailure(
    val status: Int,
    val errorType: String,
) {
    INVALID_REQUEST(-11001, "INVALID_REQUEST"),
    MICROPHONE_PERMISSION_DENIED(-11002, "MICROPHONE_PERMISSION_DENIED"),
    AUDIO_LISTENER_START_FAILED(-12004, "AUDIO_LISTENER_START_FAILED"),
    EVALUATION_SDK_ERROR(-13001, "EVALUATION_SDK_ERROR");

    /**
     * For example, INVALID_REQUEST gives
     * {"status":-11001,"errorType":"INVALID_REQUEST","result":{}}.
     */
    fun toJson(): String = JSONObject().apply {
        put("status", status)
        put("errorType", errorType)
        put("result", JSONObject())
    }.toString()
}

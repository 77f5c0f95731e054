/*
 * Builds voicechat request bodies from string route values, parsing each numeric id to Long
 * through one shared helper. Invalid input fails with IllegalArgumentException before any request
 * object is created. toVoiceChatRequest fills the full answer payload, while toReadQuestionRequest
 * sends only the ids with stage fixed at 1.
 */
package com.dradenor.yike.mvp.aioral.api

import com.baidu.media.StringUtils

internal object AiOralRequestMapper {
    fun toVoiceChatRequest(
        requestId: String,
        chatText: String,
        tid: String,
        lessonId: String,
        courseId: String,
        audioUrl: String,
        stage: Int,
        hasVideo: Boolean,
        durationSeconds: Long,
        examType: String,
        examId: String,
    ): AiOralVoiceChatRequest {
        // The stage is checked before any id is parsed, so 0 or 5 fails even when the ids are
        // valid. chatText is never checked and may be empty.
        require(stage in 1..4) { "voicechat stage must be 1..4 but was $stage" }
        val tidValue = toTidValue(tid)
        val lessonIdValue = toNumericValue(lessonId, "lessonId")
        val courseIdValue = toNumericValue(courseId, "courseId")
        val examTypeValue = toNumericValue(examType, "examType")
        val examIdValue = toNumericValue(examId, "examId")
        require(!StringUtils.isBlank(audioUrl)) { "voicechat audioUrl must not be blank" }
        // Zero is accepted, and only negative durations are rejected.
        require(durationSeconds >= 0) { "voicechat duration must be non-negative" }
        // Flags are sent as Long: stage 3 becomes 3L, and hasVideo true becomes 1L.
        return AiOralVoiceChatRequest(
            requestId,
            mapOf(
                "chatText" to chatText,
                "tid" to tidValue,
                "lessonId" to lessonIdValue,
                "courseId" to courseIdValue,
                "audioUrl" to audioUrl,
                "stage" to stage.toLong(),
                "hasVideo" to if (hasVideo) 1L else 0L,
                "duration" to durationSeconds,
                "examType" to examTypeValue,
                "examId" to examIdValue,
            ),
        )
    }

    private fun toTidValue(tid: String): Long = toNumericValue(tid, "tid")

    /**
     * Rejects blank input first, then parses with toLongOrNull, which returns null for non-digit
     * or out-of-range text. For example, "1024" gives 1024L, while "12a" or "99999999999999999999"
     * throws with the field name and value in the message.
     */
    private fun toNumericValue(value: String, fieldName: String): Long {
        require(!StringUtils.isBlank(value)) { "voicechat $fieldName must not be blank" }
        return value.toLongOrNull()
            ?: throw IllegalArgumentException("voicechat $fieldName must be numeric but was $value")
    }

    /**
     * Only the ids are validated here, because this request carries no stage argument, audio or
     * duration.
     */
    fun toReadQuestionRequest(
        requestId: String,
        tid: String,
        lessonId: String,
        courseId: String,
        examType: String,
        examId: String,
    ): AiOralVoiceChatRequest {
        val tidValue = toTidValue(tid)
        val lessonIdValue = toNumericValue(lessonId, "lessonId")
        val courseIdValue = toNumericValue(courseId, "courseId")
        val examTypeValue = toNumericValue(examType, "examType")
        val examIdValue = toNumericValue(examId, "examId")
        return AiOralVoiceChatRequest(
            requestId,
            mapOf(
                "tid" to tidValue,
                "lessonId" to lessonIdValue,
                "courseId" to courseIdValue,
                "stage" to 1L,
                "examType" to examTypeValue,
                "examId" to examIdValue,
            ),
        )
    }
}

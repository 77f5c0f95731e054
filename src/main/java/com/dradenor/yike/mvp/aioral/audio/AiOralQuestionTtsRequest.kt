/*
 * Holds six string identifiers for a question text-to-speech request; construction throws
 * IllegalArgumentException if any of them is empty or whitespace-only.
 */
package com.dradenor.yike.mvp.aioral.audio

data class AiOralQuestionTtsRequest(
    val requestId: String,
    val tid: String,
    val lessonId: String,
    val courseId: String,
    val examType: String,
    val examId: String,
) {
    /**
     * Checks run in declaration order, so the error message names the first blank field found.
     */
    init {
        require(requestId.isNotBlank()) { "requestId must not be blank" }
        require(tid.isNotBlank()) { "tid must not be blank" }
        require(lessonId.isNotBlank()) { "lessonId must not be blank" }
        require(courseId.isNotBlank()) { "courseId must not be blank" }
        require(examType.isNotBlank()) { "examType must not be blank" }
        require(examId.isNotBlank()) { "examId must not be blank" }
    }
}

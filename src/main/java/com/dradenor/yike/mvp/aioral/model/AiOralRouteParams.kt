/*
 * Wraps route query parameters and exposes five known keys as nullable properties. The require
 * methods turn missing or blank values into IllegalArgumentException.
 */
package com.dradenor.yike.mvp.aioral.model

data class AiOralRouteParams(
    val queryParams: Map<String, String>,
) {
    /**
     * Read once from the map at construction; a missing key gives null.
     */
    val courseId: String? = queryParams[KEY_COURSE_ID]
    val lessonId: String? = queryParams[KEY_LESSON_ID]
    val tid: String? = queryParams[KEY_TID]
    val examType: String? = queryParams[KEY_EXAM_TYPE]
    val examId: String? = queryParams[KEY_EXAM_ID]

    init {
        // Only an empty map fails; a map holding only unrelated keys passes.
        require(queryParams.isNotEmpty()) { "queryParams must not be empty" }
    }

    fun requireExamId(): String {
        return requireValue(examId, "examId")
    }

    fun requireExamType(): String {
        return requireValue(examType, "examType")
    }

    fun requireTid(): String {
        return requireValue(tid, "tid")
    }

    /**
     * Null or blank values, such as " ", both throw a message like "examId required".
     */
    private fun requireValue(value: String?, fieldName: String): String {
        return value?.takeUnless { it.isBlank() } ?: throw IllegalArgumentException("$fieldName required")
    }

    companion object {
        const val KEY_COURSE_ID = "courseId"
        const val KEY_LESSON_ID = "lessonId"
        const val KEY_TID = "tid"
        const val KEY_EXAM_TYPE = "examType"
        const val KEY_EXAM_ID = "examId"

        /**
         * Does not check the ids for blank values, so a blank tid is only rejected later by
         * requireTid.
         */
        fun fromRequiredIds(courseId: String, lessonId: String, tid: String): AiOralRouteParams {
            return AiOralRouteParams(
                linkedMapOf(KEY_COURSE_ID to courseId, KEY_LESSON_ID to lessonId, KEY_TID to tid)
            )
        }
    }
}

/*
 * Wraps the non-blank query values for the oral download entry, reads five known keys as nullable
 * properties and passes the full map unchanged to AiOralRouteParams. Use fromValues to filter and
 * validate the values, because the constructor accepts any map.
 */
package com.dradenor.yike.mvp.aioral.download

import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

internal data class AiOralDownloadRoute(
    val queryParams: Map<String, String>
) {
    val courseId: String? = queryParams["courseId"]
    val lessonId: String? = queryParams["lessonId"]
    val tid: String? = queryParams["tid"]
    val examType: String? = queryParams["examType"]
    val examId: String? = queryParams["examId"]

    fun toRouteParams(): AiOralRouteParams = AiOralRouteParams(queryParams = queryParams)

    companion object {
        const val EXTRA_COURSE_ID = "courseId"
        const val EXTRA_LESSON_ID = "lessonId"
        const val EXTRA_TID = "tid"

        // Drops blank values; returns null unless all required entrance params are present.
        fun fromValues(values: Map<String, String?>): AiOralDownloadRoute? {
            // LinkedHashMap keeps the caller's key order; null, empty or whitespace-only values
            // are dropped, e.g. {courseId="7", tid=" "} becomes {courseId=7}.
            val queryParams = values
                .mapNotNull { (key, value) -> value.takeIfPresent()?.let { key to it } }
                .toMap(LinkedHashMap())

            // An empty map yields null before construction; tid is not required, so a valid route
            // may lack it.
            return queryParams
                .takeIf { it.isNotEmpty() }
                ?.let(::AiOralDownloadRoute)
                ?.takeIf { it.hasRequiredEntranceParams() }
        }

        private fun AiOralDownloadRoute.hasRequiredEntranceParams(): Boolean {
            return !courseId.isNullOrBlank() &&
                !lessonId.isNullOrBlank() &&
                !examType.isNullOrBlank() &&
                !examId.isNullOrBlank()
        }

        private fun String?.takeIfPresent(): String? = this?.takeIf { !it.isNullOrBlank() }
    }
}

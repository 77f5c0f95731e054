package com.dradenor.yike.mvp.plugin.iamready.submit

/**
 * Nullable fields are passed to the input as is; roomType is never null.
 */
internal data class IAmReadySubmitInputParams(
    val classId: String,
    val courseId: String,
    val groupId: String,
    val lessonId: String,
    val interactId: String,
    val liveRoomId: String,
    val policy: String?,
    val roomType: String,
    val pathInfo: String?,
    val pathMode: String?,
    val answers: String,
    val classCommonData: String?
)

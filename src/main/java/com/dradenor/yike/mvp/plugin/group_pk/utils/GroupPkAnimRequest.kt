/*
 * Immutable value holding the lesson ID, course ID and file ID for a group PK animation request.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

data class GroupPkAnimRequest(
    val lessonId: Long,
    val courseId: Long,
    val fileId: String,
)

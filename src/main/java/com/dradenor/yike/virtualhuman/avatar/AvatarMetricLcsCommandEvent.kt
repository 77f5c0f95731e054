/*
 * One LCS command outcome with optional ids, passed to AvatarRenderer.recordLcsCommand.
 */
package com.dradenor.yike.virtualhuman.avatar

data class AvatarMetricLcsCommandEvent(
    val result: AvatarMetricLcsCommandResult,
    val interactId: String?,
    val requestId: String?,
    val interactType: String,
)

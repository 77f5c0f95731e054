/*
 * Session identity plus room-entry time in wall and monotonic milliseconds, given to
 * beginBusinessSession.
 */
package com.dradenor.yike.virtualhuman.avatar

data class AvatarMetricBusinessContext(
    val businessSessionId: String,
    val roomTraceId: String?,
    val roomEnteredWallMs: Long,
    val roomEnteredMonoMs: Long,
)

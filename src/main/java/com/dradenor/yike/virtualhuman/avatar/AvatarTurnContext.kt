/*
 * Holds one turn's identifiers, its interact type, and the input trigger time as both wall and
 * mono millisecond values.
 */
package com.dradenor.yike.virtualhuman.avatar

data class AvatarTurnContext(
    val businessTurnId: String,
    val lcsInteractId: String?,
    val lcsRequestId: String?,
    val interactType: String,
    val inputTriggeredWallMs: Long,
    val inputTriggeredMonoMs: Long,
)

/*
 * Value record of a room trace id and two entry timestamps.
 */
package com.dalvenor.vh.android

data class GuardVHMetricRoomContext(
    val roomTraceId: String,
    val enteredWallMs: Long,
    val enteredMonoMs: Long
) {
    init {
        // Empty or whitespace-only ids make construction throw IllegalArgumentException.
        require(!roomTraceId.isBlank()) { "roomTraceId must not be blank" }
    }
}

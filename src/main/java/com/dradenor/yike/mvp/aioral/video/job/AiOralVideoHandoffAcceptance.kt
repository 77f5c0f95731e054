/*
 * Immutable result record: only accepted is required, while created defaults to false and state
 * and reason default to null.
 */
package com.dradenor.yike.mvp.aioral.video.job

data class AiOralVideoHandoffAcceptance(
    val accepted: Boolean,
    val created: Boolean = false,
    val state: AiOralVideoJobState? = null,
    val reason: String? = null
)

/*
 * Immutable record of one round, with the start time used for duration math.
 */
package com.dradenor.yike.mvp.plugin.iamready.state

data class IAmReadyRound(
    val interactId: String,
    val content: String,
    val packageId: Long,
    val startAnchorMs: Long
)

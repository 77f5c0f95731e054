/*
 * Immutable action: an identifier plus an optional duration in milliseconds.
 */
package com.dalvenor.vh.android

data class GuardVHAction(
    val identifier: String,
    val durationMs: Long? = null,
)

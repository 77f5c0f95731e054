/*
 * Carries what a submit needs, tied to the generation it was issued in.
 */
package com.dradenor.yike.mvp.plugin.iamready.state

data class IAmReadySubmitToken(
    val interactId: String,
    val packageId: Long,
    val generation: Long,
    val durationSeconds: Long
)

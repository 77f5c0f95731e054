/*
 * Pairs a claimed job record with whether the claim created it.
 */
package com.dradenor.yike.mvp.aioral.video.job

data class AiOralVideoJobClaim(
    val job: AiOralVideoJobRecord,
    val created: Boolean,
)

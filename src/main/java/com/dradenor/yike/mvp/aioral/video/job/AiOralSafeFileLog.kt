/*
 * Pairs a file name with its size and formats both for logging.
 */
package com.dradenor.yike.mvp.aioral.video.job

internal data class AiOralSafeFileLog(
    val name: String,
    val size: Long
) {
    val display: String
        get() = "name=$name,size=$size"
}

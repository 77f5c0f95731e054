/*
 * Treats a codec output step as progress if it has payload, reaches end of stream, or is the first
 * format change.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal object AiOralCodecProgress {
    fun isOutputProgress(
        hasPayload: Boolean,
        isEndOfStream: Boolean,
        isFirstFormatChange: Boolean,
    ): Boolean = hasPayload || isEndOfStream || isFirstFormatChange
}

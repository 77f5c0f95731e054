/*
 * Carries media processing failures as an IllegalStateException, with an optional cause.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal class AiOralMediaException(
    message: String,
    cause: Throwable? = null,
) : IllegalStateException(message, cause)

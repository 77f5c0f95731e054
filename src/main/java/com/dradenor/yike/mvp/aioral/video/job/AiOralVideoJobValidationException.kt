/*
 * Subclasses IllegalArgumentException, so handlers for that type also catch it.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoJobValidationException(
    message: String,
    cause: Throwable? = null
) : IllegalArgumentException(message, cause)

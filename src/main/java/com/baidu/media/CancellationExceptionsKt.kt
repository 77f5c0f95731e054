/*
 * Builds a CancellationException from the message and attaches the cause through initCause.
 */
package com.baidu.media

import java.util.concurrent.CancellationException

internal fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
    return CancellationException(message).also { it.initCause(cause) }
}

/*
 * Closes a possibly null Closeable; if a cause is given, a close failure is added to it as
 * suppressed.
 */
package com.baidu.media

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?): Unit =
    when {
        this == null -> {}

        cause == null -> close()

        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }

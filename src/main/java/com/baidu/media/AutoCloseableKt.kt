/*
 * Closes a nullable receiver, and null does nothing; with a non-null cause, any close failure is
 * added to that cause as suppressed instead of being thrown.
 */
package com.baidu.media

public fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> AutoCloseHelper.close(this)
    else ->
        try {
            AutoCloseHelper.close(this)
        } catch (closeException: Throwable) {
            ThrowableHelper.addSuppressed(cause, closeException)
        }
}

/*
 * Routes a coroutine exception to the context's CoroutineExceptionHandler2 when one is present,
 * otherwise to ExceptionReporter. If the handler itself throws, combineExceptions wraps the new
 * throwable in a RuntimeException with the original added as suppressed, and that result is
 * reported instead.
 */
package com.baidu.media

object CoroutineExceptions {

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext2, exception: Throwable) {
        try {
            val coroutineExceptionHandler = context[CoroutineExceptionHandler2]
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception)
                return
            }
        } catch (t: Throwable) {
            ExceptionReporter.report(context,combineExceptions(exception,t))
            return
        }
        ExceptionReporter.report(context, exception)
    }

    @JvmStatic
    fun combineExceptions(
        originalException: Throwable,
        thrownException: Throwable
    ): Throwable {
        // When the handler rethrew the very same throwable, it is returned unwrapped.
        if (originalException === thrownException) return originalException
        val runtimeException = RuntimeException(
            "Exception while trying to handle coroutine exception",
            thrownException
        )
        AndroidLogHelper2.addSuppressed(runtimeException,originalException)
        return runtimeException
    }
}

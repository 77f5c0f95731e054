package com.baidu.media

/**
 * A handler called with the cause (null for a normal end) when the work it watches completes or
 * is cancelled; it can be passed wherever a `(Throwable?) -> Unit` is expected.
 */
abstract class CauseHandler : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}

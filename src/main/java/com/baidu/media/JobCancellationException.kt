/*
 * Defines a cancellation exception that carries the ParentJob it belongs to. It has value equality
 * over message, job and cause, and it skips stack trace capture.
 */
package com.baidu.media

import java.util.concurrent.CancellationException

public class JobCancellationException(
    message: String?,
    cause: Throwable?,
    @JvmField @Transient public val job: ParentJob
) : CancellationException(message) {

    init {
        if (cause != null) {
            initCause(cause)
        }
    }

    /**
     * Two instances are equal when message, job and cause all match.
     */
    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    /**
     * Leaves the stack trace empty, which makes creating many instances cheap.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray<StackTraceElement>()
        return this
    }

    /**
     * Combines the same three fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        ((message?.hashCode() ?: 0) * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String =
        "${super.toString()}; job=$job"
}

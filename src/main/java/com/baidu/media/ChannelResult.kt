/*
 * Stores a channel outcome in one untyped holder: a plain value means success, a Failed instance
 * means failure, and its Closed subclass means the channel closed, with an optional cause. The
 * companion builds each case and reuses a single Failed instance for every failure, and the query
 * methods test the holder's type, so a closed result also counts as not successful.
 */
package com.baidu.media

inline class ChannelResult<out T> internal constructor(private val holder: Any?) {
    override fun toString(): String =
        if (holder is Closed) holder.toString() else "Value($holder)"

    @PublishedApi
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    @PublishedApi
    internal class Closed(
        @JvmField public val cause: Throwable?
    ) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        private val failed = Failed()

        fun <T> failure(): ChannelResult<T> = ChannelResult(failed)

        fun <T> success(value: T): ChannelResult<T> = ChannelResult(value)

        fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
    }

    fun isSuccess(): Boolean = holder !is Failed

    fun isClosed(): Boolean = holder is Closed

    fun getOrNull(): T? = if (holder is Failed) null else holder as T

    /**
     * A value is returned as is, a Closed with a cause rethrows that cause, and a plain failure or
     * a cause-less close ends in IllegalStateException from error.
     */
    fun getOrThrow(): T {
        if (holder !is Failed) return holder as T
        if (holder is ChannelResult.Closed) {
            holder.cause?.let { throw it }
        }
        error("Trying to call 'getOrThrow' on a failed channel result: $holder")
    }

    fun exceptionOrNull() = (if (holder is Closed) holder.cause else null)
}

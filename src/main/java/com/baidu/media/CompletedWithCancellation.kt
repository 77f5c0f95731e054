package com.baidu.media

/**
 * A result paired with the callback to run if it gets cancelled.
 */
data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)

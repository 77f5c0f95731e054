/*
 * Wraps a failure cause with a handled flag kept atomically as 0 or 1.
 */
package com.baidu.media

import kotlinx.atomicfu.atomic

open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    private val _handled = atomic(if (handled) 1 else 0)
    val handled: Boolean get() = _handled.value != 0
    /**
     * Only the first call to flip 0 to 1 returns true; later calls return false.
     */
    fun makeHandled(): Boolean = _handled.compareAndSet(0, 1)
    override fun toString(): String = "${classSimpleName()}[$cause]"
}

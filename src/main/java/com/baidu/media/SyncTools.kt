package com.baidu.media

/**
 * Locking helper of the dependency-injection container.
 */
object SyncTools {
    /** Runs [block] while holding the monitor of [lock] and returns its result. */
    inline fun <R> runSynchronized(lock: Any, block: () -> R): R = synchronized(lock, block)
}

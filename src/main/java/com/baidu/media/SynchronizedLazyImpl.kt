/*
 * Computes a value once under double-checked locking: a volatile read serves the fast path, and
 * only the first thread inside the lock runs the initializer. The lock is the given object, or
 * this instance when none is given. Serializing replaces the instance with a ValueWrapper3 of the
 * computed value.
 */
package com.baidu.media

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var cachedValue: Any? = Uninitialized
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = cachedValue
            if (_v1 !== Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // The value is read again inside the lock, since another thread may have finished
                // initializing between the first check and getting the lock.
                val _v2 = cachedValue
                if (_v2 !== Uninitialized) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, nothing is stored and the next access runs it
                    // again.
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer releases what it captured; it cannot run again
                    // because cachedValue is already set.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== Uninitialized

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization forces initialization, so the stored form holds the value and not the
     * initializer.
     */
    private fun writeReplace(): Any = ValueWrapper3(value)
}

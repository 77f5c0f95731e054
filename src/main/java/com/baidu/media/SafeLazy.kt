/*
 * Computes a value once on first access and caches it; several threads may run the initializer at
 * the same time, but only the first result stored by the atomic compare-and-set is kept.
 */
package com.baidu.media

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SafeLazy<T>(initializer: () -> T) : LazyValue<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer

    // Looked up by name through VALUE_UPDATER
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    private val initValue: Any = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val current = _value
            if (current !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            // A null initializer means another thread has already stored the value and cleared it.
            val initCallee = initializer
            if (initCallee != null) {
                val newValue = initCallee()

                // Only the thread whose compare-and-set replaces the sentinel keeps its result and
                // clears the initializer so the lambda is no longer referenced; a losing thread
                // discards its own value.
                if (VALUE_UPDATER.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }

            // Reached when another thread already stored the value, so _value is set.
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (this.isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Java serialization writes a ValueWrapper3 holding the value, which forces initialization
     * first.
     */
    private fun writeReplace(): Any = ValueWrapper3<T>(this.value)

    companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SafeLazy<*>, Any>(
            SafeLazy::class.java,
            Any::class.java,
            "_value"
        )
    }
}

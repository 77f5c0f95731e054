package com.baidu.media

import java.io.Serializable

/**
 * Lazy value without any locking: the initializer runs on first access of [value]. Only for values read
 * from a single thread; concurrent first reads may each run the initializer.
 */
internal class UnsafeLazy<out T>(initializer: () -> T) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var cachedValue: Any? = Uninitialized

    override val value: T
        get() {
            if (cachedValue === Uninitialized) {
                cachedValue = initializer!!()
                // Dropping the initializer releases whatever it captured.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun isInitialized(): Boolean = cachedValue !== Uninitialized

    /** Does not force initialization. */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /** Serializes the computed value, forcing initialization if it has not happened yet. */
    private fun writeReplace(): Any = ValueWrapper3(value)
}

package com.dradenor.base.data.datasource.net

/**
 * Holds the listeners of pending network requests by request id, so a data source can drop them
 * (onClearListeners) when its owner goes away and late responses reach nobody.
 */
interface IRequestListenerRef {
    fun addListenerRef(key: Int, listener: Any?)

    fun onClearListeners()

    /** True when a non-null listener was held under key. */
    fun removeListenerRef(key: Int): Boolean
}

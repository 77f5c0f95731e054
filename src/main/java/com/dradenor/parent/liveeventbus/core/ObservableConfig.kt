package com.dradenor.parent.liveeventbus.core

/**
 * Per-key options of the bus. With lifecycleObserverActive set, observers of the key already
 * receive events from CREATED (also while their owner is stopped) instead of from STARTED.
 */
class ObservableConfig {
    var lifecycleObserverActive: Boolean? = null
        private set

    fun lifecycleObserverAlwaysActive(active: Boolean): ObservableConfig {
        lifecycleObserverActive = active
        return this
    }
}

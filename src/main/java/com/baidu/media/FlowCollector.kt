package com.baidu.media

/**
 * Receives the values emitted by a flow.
 */
public fun interface FlowCollector<in T> {

    /**
     * Called for each value the flow emits.
     */
    public suspend fun emit(value: T)
}

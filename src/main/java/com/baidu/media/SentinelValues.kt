package com.baidu.media

/**
 * Sentinel objects and unwrapping of removed items.
 */
internal object SentinelValues {
    /**
     * Returns a unique instance of conditionFalse sentinel object.
     */
    val conditionFalse: Any = SymbolTag("CONDITION_FALSE")

    /**
     * Returns a unique instance of listEmpty sentinel object.
     */
    private val listEmpty: Any = SymbolTag("LIST_EMPTY")

    // A removed marker resolves to the item it refers to; anything else is taken as the item itself
    internal fun unwrapSelectResult(it: Any?): SelectResult {
        // A marker with a null reference falls through unchanged and must itself be a
        // SelectResult, or the cast throws.
        return if (it is RemovedItem && it.reference != null) {
            it.reference
        } else {
            it
        } as SelectResult
    }
}

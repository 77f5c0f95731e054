/*
 * Holds two named SymbolTag objects used as sentinel values.
 */
package com.baidu.media

// Sentinel symbols.
internal object RetryDecision {
    @JvmField
    val NO_DECISION: Any = SymbolTag("NO_DECISION")

    @JvmField
    val RETRY_ATOMIC: Any = SymbolTag("RETRY_ATOMIC")
}

/*
 * Rethrows a FailureCollector's cause, or IllegalStateException when none; other collectors
 * return.
 */
package com.baidu.media

public fun FlowCollector<*>.rethrowFailure() {
    val c = this
    if (c !is FailureCollector) return
    throw c.cause ?: IllegalStateException("Flow failed without a recorded cause")
}

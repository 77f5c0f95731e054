package com.baidu.media

/**
 * Mutable holder shared between catchImpl and its CatchCollector: the collector stores the
 * exception its downstream threw, so catchImpl can tell it apart from upstream failures.
 */
class ErrorRef<T> {
    var error: T? = null
}

package com.baidu.media

/**
 * Suspends the coroutine for [timeMillis] without blocking its thread; zero or negative waits return
 * at once, Long.MAX_VALUE waits until cancelled. The served kotlinx-coroutines delay does the
 * scheduling (on the dispatcher's own Delay when it has one); callers may import
 * kotlinx.coroutines.delay directly.
 */
public suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

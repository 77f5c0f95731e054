package com.baidu.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Creates the coroutine scopes owned by players, engines and helpers. Every scope has its own
 * SupervisorJob, so one failed child does not cancel the others; the owner cancels the scope
 * when it is released.
 */
object ScopeFactory {

    /** A scope running on the given context, the main thread by default. */
    @JvmStatic
    @JvmOverloads
    fun createScope(context: CoroutineContext = Dispatchers.Main): CoroutineScope =
        CoroutineScope(SupervisorJob() + context)

    /** A scope for background work, on the default pool unless a context is given. */
    @JvmStatic
    @JvmOverloads
    fun create(context: CoroutineContext = Dispatchers.Default): CoroutineScope =
        CoroutineScope(SupervisorJob() + context)

    /** A main-thread scope (SupervisorJob + Dispatchers.Main). */
    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()

    /** Cancels the scope and all its children; null is ignored. */
    @JvmStatic
    fun cancel(scope: CoroutineScope?) {
        scope?.cancel()
    }
}

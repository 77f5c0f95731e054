package com.baidu.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Factories of coroutine scopes. A created scope gets its own job (supervisor, so one failed child
 * does not cancel the others) and is cancelled by its owner; appScope lives as long as the
 * process.
 */
object CoroutineScopes {

    /** Process-wide scope on the default dispatcher; never cancelled. */
    private val app: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    @JvmStatic
    fun appScope(): CoroutineScope = app

    /** A new scope on the main thread, for UI work; cancel it when its owner goes away. */
    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()

    /** A new scope with its own supervisor job on top of context (e.g. a dispatcher). */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

    /** Same as create. */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = create(context)
}

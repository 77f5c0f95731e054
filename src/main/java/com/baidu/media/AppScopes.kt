package com.baidu.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Process-wide coroutine scope for work that outlives a single screen (timeouts, deferred
 * reports). It runs on the main dispatcher unless a launch names another one, and a failing
 * child does not cancel its siblings.
 */
object AppScopes {
    val mainScope: CoroutineScope = MainScope()

    /** The same scope as [mainScope]. */
    val mainDispatcher: CoroutineScope
        get() = mainScope
}

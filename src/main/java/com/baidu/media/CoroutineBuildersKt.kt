/*
 * Builds and starts coroutines from a CoroutineScope. launch returns a Job and async returns a
 * Deferred result. Both merge the scope's context with the given one, pick a lazy or an eager
 * coroutine object by start mode, start it and return it. withContext instead compares the merged
 * context with the caller's, picks one of three ways to run the block, and suspends the caller
 * until the block yields its value.
 */
package com.baidu.media

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        // Only the lazy variant is handed the block, because it must keep the block until it is
        // started later; the eager one receives the block through start on the next line.
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    // Exposes the caller's continuation, so each branch yields either the block's finished result,
    // returned straight away, or the suspension marker that makes the caller wait.
    return suspendCoroutineUninterceptedOrReturn { uCont ->

        val oldContext = uCont.context
        val newContext = oldContext.mergeCoroutineContext(context)
        newContext.ensureActive()

        if (newContext === oldContext) {
            // 上下文未变化,直接在当前协程中执行
            val coroutine = ScopeCoroutine(newContext, uCont)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // 调度器相同,不经调度直接执行,并切换线程上下文
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            // The value returned here is what the finally block hands back, so the caller's thread
            // context comes back even if the block throws or suspends early.
            val oldValue = updateThreadContext(newContext, null)
            try {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        } else {
            // 调度器不同,经调度执行并等待结果
            val coroutine = DispatchedCoroutine(newContext, uCont)
            block.startCoroutineCancellable(coroutine, coroutine)
            // Yields the block's value if the other dispatcher already finished it, otherwise a
            // suspension marker; the caller resumes when the coroutine completes.
            coroutine.getResult()
        }
    }
}

/*
 * Wraps another continuation under a chosen coroutine context. It forwards every result to that
 * continuation unchanged and exposes it as the caller frame for coroutine stack-trace recovery.
 */
package com.baidu.media

import kotlin.Result

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * 委托续体，实现栈帧恢复
 */
class DelegatingContinuation<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    /**
     * Null when the delegate is not itself a stack frame, which ends the frame chain at this
     * wrapper.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}

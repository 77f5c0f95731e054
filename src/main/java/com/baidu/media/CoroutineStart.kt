/*
 * Decides how a suspend block is launched: DEFAULT uses startCoroutineCancellable, ATOMIC the
 * standard startCoroutine, UNDISPATCHED startCoroutineUndispatched, and LAZY launches nothing. The
 * two invoke overloads apply the same choice to blocks with and without a receiver.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine

enum class CoroutineStart {

    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;

    operator fun <T> invoke(block: suspend () -> T, completion: Continuation<T>): Unit = when (this) {
        DEFAULT      -> block.startCoroutineCancellable(completion)
        ATOMIC       -> block.startCoroutine(completion)
        UNDISPATCHED -> block.startCoroutineUndispatched(completion)
        // Neither the block nor completion is touched here, so a LAZY caller must start the block
        // later; isLazy lets it detect that case.
        LAZY         -> Unit // will start lazily
    }

    operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Unit = when (this) {
        DEFAULT      -> block.startCoroutineCancellable(receiver, completion)
        ATOMIC       -> block.startCoroutine(receiver, completion)
        UNDISPATCHED -> block.startCoroutineUndispatched(receiver, completion)
        LAZY         -> Unit // will start lazily
    }

    public val isLazy: Boolean get() = this === LAZY
}

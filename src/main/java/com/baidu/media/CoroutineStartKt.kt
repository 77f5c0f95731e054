package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

/**
 * Starts a coroutine with receiver type [R] and result type [T].
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    // intercepted() lets the first resume run through the completion's interceptor; resume(Unit)
    // then starts the body from its beginning.
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}

/**
 * Creates a coroutine without receiver with result type [T] and starts it immediately.
 */
public fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) {
    // Same as the receiver form, without a receiver.
    createCoroutineUnintercepted(completion).intercepted().resume(Unit)
}

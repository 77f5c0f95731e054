/*
 * Provides do-nothing continuation checks and an unchecked cast that narrows a contravariant
 * completion continuation to its exact type.
 */
package com.baidu.media

import kotlin.coroutines.Continuation

fun requireFrameValid(frame: Continuation<*>) {
    // Intentionally does nothing.
}

fun requireFrame(frame: Continuation<*>) {
    // Intentionally does nothing.
}

inline fun <T> castCompletion(completion: Continuation<in T>): Continuation<T> {
    @Suppress("UNCHECKED_CAST")
    return completion as Continuation<T>
}

/*
 * Helpers to create a CompletableDeferred with an optional parent Job, and to complete one from a
 * Result.
 */
package com.baidu.media

import kotlin.Result

fun <T> createDeferred(parent: Job? = null): CompletableDeferred<T> = CompletableDeferredImpl(parent)

fun <T> CompletableDeferred<T>.completeWith(result: Result<T>): Boolean =
    result.exceptionOrNull()?.let { completeExceptionally(it) } ?: complete(result.getOrNull() as T)

/*
 * Wraps a mutable flow in ReadOnlySharedFlow or ReadOnlyValueFlow, passing null as the second
 * argument.
 */
package com.baidu.media

import kotlinx.coroutines.flow.MutableSharedFlow

fun <T> MutableSharedFlow<T>.asReadOnlyFlow(): TypedFlow<T> = ReadOnlySharedFlow(
    this, null
)

fun <T> MutableValueFlow<T>.asStateFlow(): ValueProvider<T> = ReadOnlyValueFlow(
    this, null
)

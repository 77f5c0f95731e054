package com.dradenor.base.ui.ext

import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1

/**
 * Collects a UI state flow while the lifecycle is at least STARTED. [block] registers the
 * observers (see [observeState]); it runs again on each restart with the same lastValues map,
 * so a restart delivers only the properties that changed while stopped.
 */
fun <S> Flow<S>.flowOnLifecycle(
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    block: Flow<S>.(coroutineScope: CoroutineScope, lastValues: ArrayMap<KProperty1<*, *>, Any?>) -> Unit
) {
    val lastValues = ArrayMap<KProperty1<*, *>, Any?>()
    val flow = this
    scope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.block(this, lastValues)
        }
    }
}

/**
 * Calls [observeHandler] with the property [observeSelector] of each state, only when it differs
 * from the value last handled for that property.
 */
fun <S, A> Flow<S>.observeState(
    scope: CoroutineScope,
    lastValues: ArrayMap<KProperty1<*, *>, Any?>,
    observeSelector: KProperty1<S, A>,
    observeHandler: (A) -> Unit
) {
    scope.launch {
        map { observeSelector.get(it) }.distinctUntilChanged().collect { value ->
            if (!lastValues.containsKey(observeSelector) || lastValues[observeSelector] != value) {
                lastValues[observeSelector] = value
                observeHandler(value)
            }
        }
    }
}

/*
 * Drops consecutive equal values from a Flow, reusing shared lambda instances so a flow already
 * wrapped is detected.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow

public fun <T> Flow<T>.distinctUntilChanged(): Flow<T> =
    when {
        // A ValueProvider is returned unchanged.
        this is ValueProvider<*> -> this
        else -> distinctBy(identitySelector, equalityCheck)
    }

private val identitySelector: (Any?) -> Any? = { it }
private val equalityCheck: (Any?, Any?) -> Boolean = { a, b -> a == b }

private fun <T> Flow<T>.distinctBy(
    keySelector: ((T) -> Any?),
    areEquivalent: (Any?, Any?) -> Boolean
): Flow<T> =
    when {
        // Identity (===) matches only these same top-level lambdas, so an existing DistinctFlow is
        // not wrapped twice.
        this is DistinctFlow<T> && this.keySelector === keySelector && this.areEquivalent === areEquivalent -> this
        else -> DistinctFlow(this, keySelector, areEquivalent)
    }

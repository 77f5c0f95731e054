/*
 * Returns the first value a flow emits, or null if it completes without emitting, and stops
 * upstream collection right after that value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.checkOwnership

suspend fun <T> Flow<T>.firstOrNull(): T? {
        var result: T? = null
        val collector = object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                result = value
                throw AbortFlowException(this)
            }
        }

        try {
            collect(collector)
        } catch (e: AbortFlowException) {
            // Rethrows the abort if another collector raised it, so only this collector's own stop
            // is swallowed.
            e.checkOwnership(owner = collector)
        }
        return result
}

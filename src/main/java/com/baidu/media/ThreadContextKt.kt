package com.baidu.media

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Returned by updateThreadContext when the context has no thread context element, so
 * restoreThreadContext does nothing.
 */
@JvmField
val NO_THREAD_ELEMENTS = SymbolTag(
    "NO_THREAD_ELEMENTS"
)

// Folds to 0 when there is no thread context element, to the element itself when there is one,
// and to their count when there are more
private val countAll: (Any?, CoroutineContext.Element) -> Any? = count@{ acc, element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int accumulator is the single element already found, so it counts as 1.
        val i: Int = acc as? Int ?: 1
        if (i == 0) return@count element
        return@count i + 1
    }
    return@count acc
}

fun threadContextElements(context: CoroutineContext): Any {
    val count = context.fold<Any?>(0, countAll)
    return count!!
}

/**
 * countOrElement is a cached threadContextElements result, or null to count now.
 */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    var countOrElement = countOrElement
    if (countOrElement == null) countOrElement = threadContextElements(context)
    if (countOrElement === 0) return NO_THREAD_ELEMENTS
    if (countOrElement is Int) {
        // With two or more elements, each old value is kept in the state for restoring.
        return context.fold(ThreadContextState(context, countOrElement), of@{ state, key ->
            if (key !is ThreadContextElement<*>) return@of state
            val element = key
            state.append(element, element.updateThreadContext(state.context))
            state
        })
    }
    // A single element was found while counting
    return (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
}

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadContextState) {
        oldState.restore(context)
        return
    }
    // Only one element was updated: find the first one and restore it
    @Suppress("UNCHECKED_CAST")
    val element = context.fold<ThreadContextElement<*>?>(null, fn@{ state, key ->
        if (state != null) return@fn state
        if (key is ThreadContextElement<*>) return@fn key
        state
    }) as ThreadContextElement<Any?>
    element.restoreThreadContext(context, oldState)
}

/**
 * The old values of the thread context elements updated by updateThreadContext when the context
 * has two or more of them, kept so restoreThreadContext can put them back in reverse order.
 */
private class ThreadContextState(@JvmField val context: CoroutineContext, n: Int) {
    private val values = arrayOfNulls<Any>(n)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    private var i = 0

    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[i] = value
        @Suppress("UNCHECKED_CAST")
        elements[i++] = element as ThreadContextElement<Any?>
    }

    fun restore(context: CoroutineContext) {
        for (index in elements.indices.reversed()) {
            elements[index]!!.restoreThreadContext(context, values[index])
        }
    }
}

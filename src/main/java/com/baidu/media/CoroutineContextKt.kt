/*
 * Combines coroutine contexts and gives CopyableContextElement entries special handling: an
 * element whose key is on both sides is merged through mergeForChild, and one without a match may
 * be copied through copyForChild. newCoroutineContext and mergeWith both go through mergeContexts
 * and differ only in whether unmatched left-hand copyable elements are copied. The remaining
 * helpers walk the caller-frame chain to find a ThreadContextSavingCoroutine, which can then save
 * thread context for undispatched completion.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(coroutineContext, context, true)
    // Dispatchers.Default is added only when the merged context has no interceptor, and the
    // identity check keeps it from being added again when the merge already produced exactly it.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

/**
 * Folds [appendContext] into [originalContext]. Copyable elements present in both are merged,
 * the remaining copyable ones are copied when [isNewCoroutine] is set.
 */
private fun mergeContexts(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val hasElementsLeft = originalContext.hasCopyableElements()
    val hasElementsRight = appendContext.hasCopyableElements()
    if (!hasElementsLeft && !hasElementsRight) {
        // Fast path: with no copyable element on either side this is plain context addition, where
        // right-hand keys replace left-hand ones.
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            return@fold result + if (isNewCoroutine) element.copyForChild() else element
        }
        // Removing the matched key keeps the second pass from copying this element a second time.
        leftoverContext = leftoverContext.minusKey(element.key)
        result + element.mergeForChild(newElement)
    }
    if (hasElementsRight) {
        // Right-hand copyable elements with no left-hand match are always copied, whatever
        // isNewCoroutine says.
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableContextElement<*>) {
                result + element.copyForChild()
            } else {
                result + element
            }
        }
    }
    return folded + leftoverContext
}

private fun CoroutineContext.hasCopyableElements(): Boolean =
    fold(false) { result, element -> result || element is CopyableContextElement<*> }

fun Continuation<*>.updateUndispatchedCompletion(
    context: CoroutineContext,
    oldValue: Any?
): ThreadContextSavingCoroutine<*>? {
    if (this !is CoroutineStackFrame) return null
    if (context[ThreadContextSavingMarker] != null) {
        val completion = findSavingCoroutine()
        completion?.saveThreadContext(context, oldValue)
        return completion
    }
    return null
}

/**
 * Always null; no name is read from the context.
 */
val CoroutineContext.coroutineName: String?
    get() = null

/**
 * Walks up the caller frames until a [ThreadContextSavingCoroutine] is found,
 * stopping at a [BoundaryCoroutine] or at the end of the chain.
 */
fun CoroutineStackFrame.findSavingCoroutine(): ThreadContextSavingCoroutine<*>? {
    var frame: CoroutineStackFrame = this
    while (true) {
        if (frame is BoundaryCoroutine<*>) return null
        frame = frame.callerFrame ?: return null
        // The starting frame itself is never returned; only frames reached through callerFrame are
        // tested.
        if (frame is ThreadContextSavingCoroutine<*>) return frame
    }
}

fun CoroutineContext.mergeWith(addedContext: CoroutineContext): CoroutineContext {
    if (!addedContext.hasCopyableElements()) {
        return this + addedContext
    }
    return mergeContexts(this, addedContext, false)
}

/*
 * Builds lazy iterators from suspending blocks: buildIterator creates the block's coroutine
 * unstarted, with one SequenceIterator as receiver and completion, and hands it that first step;
 * buildIterable reruns the block per iterator() call.
 */
package com.baidu.media

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

@Suppress("UNCHECKED_CAST")
public fun <T> buildIterator(block: suspend SequenceCollector<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceIterator<T>()
    val nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    iterator.setNextStep(nextStep)

    return iterator
}

@Suppress("UNCHECKED_CAST")
public fun <T> buildIterable(block: suspend SequenceCollector<T>.() -> Unit): IterableSource<T> {
    val iterable = object : IterableSource<T> {
        override fun iterator(): Iterator<T> = buildIterator(block)
    }

    return iterable
}

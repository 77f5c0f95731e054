/*
 * Turns a suspended producer block into a pull iterator: hasNext resumes the stored continuation
 * until emit or collectFrom suspends it again with a value or inner iterator ready, or the block
 * completes. The state field, shared by both sides, records which of these holds, and next
 * consumes what is ready and goes back to a not-ready state. setNextStep must get the producer's
 * start continuation before the first hasNext, since hasNext requires nextStep to be non-null.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Iterator driven by a suspended producer block (see buildIterator): each hasNext() resumes the
 * block until it emits the next value (or yields all of an inner iterator) or completes.
 */
internal class SequenceIterator<T> : SequenceCollector<T>(), Iterator<T>, Continuation<Unit> {
    private var state = STATE_NOT_READY
    private var nextValue: T? = null
    private var nextIterator: Iterator<T>? = null
    private var nextStep: Continuation<Unit>? = null

    fun setNextStep(step: Continuation<Unit>) {
        nextStep = step
    }

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                STATE_NOT_READY -> {}
                STATE_MANY_NOT_READY ->
                    if (nextIterator!!.hasNext()) {
                        state = STATE_MANY_READY
                        return true
                    } else {
                        // The inner iterator is used up, so it is dropped and the loop falls
                        // through to resume the producer.
                        nextIterator = null
                    }
                STATE_DONE -> return false
                STATE_READY, STATE_MANY_READY -> return true
                else -> throw exceptionalState()
            }
            // Set while the producer runs; emit, collectFrom or completion overwrite it, so it
            // stays failed only when the producer throws, and later calls then report that the
            // iterator has failed.
            state = STATE_FAILED
            val step = nextStep!!
            nextStep = null
            step.resumeWith(kotlin.Result.success(Unit))
        }
    }

    override fun next(): T {
        when (state) {
            // A next without a prior hasNext runs the producer first and throws
            // NoSuchElementException once it is done.
            STATE_NOT_READY, STATE_MANY_NOT_READY -> return nextNotReady()
            STATE_MANY_READY -> {
                state = STATE_MANY_NOT_READY
                return nextIterator!!.next()
            }
            STATE_READY -> {
                state = STATE_NOT_READY
                @Suppress("UNCHECKED_CAST")
                val result = nextValue as T
                // The consumed value is not kept after it is handed out.
                nextValue = null
                return result
            }
            else -> throw exceptionalState()
        }
    }

    private fun nextNotReady(): T {
        if (!hasNext()) throw NoSuchElementException() else return next()
    }

    private fun exceptionalState(): Throwable = when (state) {
        STATE_DONE -> NoSuchElementException()
        STATE_FAILED -> IllegalStateException("Iterator has failed.")
        else -> IllegalStateException("Unexpected state of the iterator: $state")
    }

    override suspend fun emit(value: T) {
        nextValue = value
        state = STATE_READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    override suspend fun collectFrom(iterator: Iterator<T>) {
        // An empty inner iterator returns at once without suspending, so the producer keeps
        // running to its next emit.
        if (!iterator.hasNext()) return
        nextIterator = iterator
        state = STATE_MANY_NOT_READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    // Completion of the producer block.
    override fun resumeWith(result: kotlin.Result<Unit>) {
        // A producer failure is rethrown here, out of the hasNext that resumed it, before state
        // can become STATE_DONE.
        result.getOrThrow()
        state = STATE_DONE
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    private companion object {
        const val STATE_NOT_READY = 0
        const val STATE_MANY_NOT_READY = 1
        const val STATE_MANY_READY = 2
        const val STATE_READY = 3
        const val STATE_DONE = 4
        const val STATE_FAILED = 5
    }
}

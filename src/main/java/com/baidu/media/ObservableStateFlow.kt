package com.baidu.media

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservableStateFlow<T : Any?>(initialValue: Any?) : SlotPool<StateSlot>(), MutableValueFlow<T>, FusibleFlow<T> {

    @Volatile
    private var _state: Any? = initialValue // T | NULL
    /**
     * An even version means no update is being fired. An odd version means one thread is notifying
     * collectors, and other setters bump the version by 2 and leave the notifying to that thread.
     */
    private var version = 0 // current synchronization version

    private fun compareAndSetState(expect: Any?, update: Any?): Boolean {
        var curSlots: Array<StateSlot?>? = slots // benign race, we will not use it
        var curSequence: Int
        synchronized(this) {
            val oldState = _state
            // With a null expect the set is unconditional; otherwise it fails when the current
            // state differs.
            if (expect != null && oldState != expect) return false // CAS support
            // An equal value leaves the version alone and wakes no collector.
            if (oldState == update) return true // Don't do anything if already the same

            _state = update
            curSequence = version
            if (curSequence and 1 == 0) { // even sequence means quiescent state flow (no ongoing update)
                curSequence++ // make it odd
                version = curSequence
            } else {
                // update is already in process, notify it, and return
                version = curSequence + 2 // change sequence to notify, keep it odd
                // The notifying thread will see the changed version and make another pass over the
                // slots.
                return true
            }
            curSlots = slots // read current reference to collectors under lock
        }
        /*
           Fire value updates outside of the lock to avoid deadlocks with unconfined coroutines.
           Loop until we're done firing all the changes. This is a sort of simple flat combining that
           ensures sequential firing of concurrent updates and avoids the storm of collector resumes
           when updates happen concurrently from many threads.
         */
        while (true) {
            // Benign race on element read from array
            curSlots?.forEach { slot ->
                slot?.makePending()
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                // No update arrived during this pass. Making the version even again lets the next
                // setter do the notifying.
                if (version == curSequence) { // nothing changed, we are done
                    version = curSequence + 1 // make sequence even again
                    return true // done
                }
                // reread everything for the next loop under the lock
                curSequence = version
                curSlots = slots
            }
        }
    }

    override fun createSlot() = StateSlot()

    override suspend fun collect(collector: FlowCollector<T>) {
        val slot = this.allocateSlot()
        try {
            if (collector is ProxyCollector) collector.collect()
            // The loop is arranged so that it starts delivering current value without waiting first
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            val job = coroutineContext[Job]

            while (true) {
                // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure minimal conflation.
                val newState = _state // read current state into a local in case it gets updated again

                // Cancellation is checked every round, so a collector whose emit never suspends
                // still stops.
                job?.ensureActive()
                // Only changed states are emitted; intermediate values set while the collector was
                // busy are skipped.
                if (oldState == null || oldState != newState) { // old state == null only on first iteration
                    @Suppress("UNCHECKED_CAST")
                    collector.emit((if (newState === NULL) null else newState) as T)
                    oldState = newState
                }
                // Wait for the next update, may suspend
                if (!slot.takePending()) {
                    slot.awaitPending()
                }
            }
        } finally {
            // The slot is freed on cancellation or failure, so later updates no longer mark it.
            freeSlot(slot)
        }
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)

    override suspend fun emit(value: T) {
        this.value = value
    }

    override var value: T
        get() {
            val state = _state
            @Suppress("UNCHECKED_CAST")
            return (if (state === NULL) null else state) as T
        }
        set(value) {
            compareAndSetState(null, value ?: NULL)
        }

    override fun tryEmit(value: T): Boolean {
        this.value = value
        // Always returns true, because assigning the value never suspends or drops it.
        return true
    }

    override fun newSlotArray(size: Int) = arrayOfNulls<StateSlot?>(size)
}

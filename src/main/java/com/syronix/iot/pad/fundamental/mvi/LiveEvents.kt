/*
 * LiveData of event lists that batches values for each observer, so values set before an observer
 * runs are not lost. Each observer is wrapped in an ObserverWrapper held in a set. A dispatch
 * queues the list into every wrapper before calling the base setValue, and a wrapper then hands
 * over everything it has queued once and empties its queue. removeObserver accepts either a
 * wrapper or the original observer.
 */
package com.syronix.iot.pad.fundamental.mvi

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvents<T> : MutableLiveData<List<T>>() {
    private val observers: HashSet<ObserverWrapper<T>> = HashSet()

    @MainThread
    fun dispatchValue(t: List<T>?) {
        observers.forEach { it.enqueue(t) }
        // Must be super.setValue, since setValue is overridden to call this method and would
        // otherwise recurse.
        super.setValue(t)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in List<T>>) {
        // An observer that is already wrapped is ignored, even under another owner, so no observer
        // gets two wrappers.
        if (observers.firstOrNull { it.observer === observer } != null) return
        val observerWrapper = ObserverWrapper(observer)
        observers.add(observerWrapper)
        // A new wrapper has nothing pending, so the last value that LiveData replays on
        // subscription delivers nothing.
        super.observe(owner, observerWrapper)
    }


    @MainThread
    override fun observeForever(observer: Observer<in List<T>>) {
        if (observers.firstOrNull { it.observer === observer } != null) return
        val observerWrapper = ObserverWrapper(observer)
        observers.add(observerWrapper)
        super.observeForever(observerWrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in List<T>>) {
        if (observer is LiveEvents.ObserverWrapper<*>) {
            if (observers.remove(observer)) {
                super.removeObserver(observer)
                return
            }
        }

        // Callers usually pass the observer they registered rather than its wrapper, so the
        // wrapper is found by the observer it holds.
        val foundRealObserver = observers.iterator()
        while (foundRealObserver.hasNext()) {
            val entry = foundRealObserver.next()
            if (entry.observer == observer) {
                foundRealObserver.remove()
                super.removeObserver(entry)
                break
            }
        }
    }

    override fun setValue(value: List<T>?) {
        dispatchValue(value)
    }

    class ObserverWrapper<T>(val observer: Observer<in List<T>>) : Observer<List<T>?> {

        private val pending = AtomicBoolean(false)
        private val pendingValues = mutableListOf<List<T>>()

        override fun onChanged(value: List<T>?) = flush(value)
        fun flush(t: List<T>?) {
            // Delivers only if something was enqueued since the last flush. For example, [a] and
            // [b, c] queued before delivery arrive as one list [a, b, c].
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(pendingValues.flatten())
                pendingValues.clear()
            }
        }

        /**
         * A null list still marks the wrapper as pending, so the next flush delivers an empty
         * list.
         */
        fun enqueue(t: List<T>?) {
            pending.set(true)
            t?.let { pendingValues.add(it) }
        }
    }
}

/*
 * Keeps one process-wide table of keyed event channels, each a LiveData-backed LiveEvent created
 * lazily by with(), plus an optional per-key config that decides how long observers stay active.
 * Every observe call is moved onto the main thread, and each observer is wrapped in an
 * ObserverWrapper that can skip an already-held value, deliver a post to just one single observer,
 * and log observer exceptions. Posts pass through postInternal, directly or via the main Handler
 * after a delay. When a channel's last observer is removed outside an owner-clear, its bus entry
 * and config are dropped, so a later with() starts a fresh channel without the old value.
 */
package com.dradenor.parent.liveeventbus.core

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.dradenor.parent.liveeventbus.utils.ThreadUtils

import java.util.concurrent.atomic.AtomicBoolean

internal class LiveEventBusCore private constructor() {

    private val bus = HashMap<String, LiveEvent<Any>>()
    private val observableConfigs = HashMap<String, ObservableConfig>()

    companion object {
        // Created on first access under a lock, so concurrent first callers share one instance.
        internal val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveEventBusCore()
        }
    }

    @Synchronized
    fun <T> with(key: String, type: Class<T>): Observable<T>? {
        if (!bus.containsKey(key)) {
            bus[key] = LiveEvent(key)
        }
        return bus[key] as? Observable<T>
    }

    /**
     * Creates a default config on first request; unlike with(), this method takes no lock.
     */
    fun config(key: String): ObservableConfig? {
        if (!observableConfigs.containsKey(key)) {
            observableConfigs[key] = ObservableConfig()
        }
        return observableConfigs[key]
    }

    fun hasEventBus(key: String): Boolean {
        return bus.contains(key)
    }

    fun hasConfig(key: String): Boolean {
        return observableConfigs.contains(key)
    }

    class ObserverWrapper<T>(
            private val observer: Observer<T>,
            var preventNextEvent: Boolean = false,
            private val singlePendingEvent: AtomicBoolean? = null
    ) : Observer<T> {

        /**
         * A wrapper built with preventNextEvent true swallows exactly one delivery, the replayed
         * current value, then passes later ones through.
         */
        override fun onChanged(t: T) {
            if (preventNextEvent) {
                preventNextEvent = false
                return
            }
            // compareAndSet(true, false) lets only the first single observer dispatched after a
            // post see it; the others find the flag already false.
            try {
                // Single observers only receive a value that was posted after they started waiting
                if (singlePendingEvent == null || singlePendingEvent.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            } catch (e: Exception) {
                Log.e("LiveEventBus", "observer threw while handling an event", e)
            }
        }

    }

    internal class LiveEvent<T>(key: String) : Observable<T> {
        private var liveData: LifecycleLiveData<T> = LifecycleLiveData(key)
        /**
         * Stays null until observeSingle is first called, so posts made before then set no pending
         * flag.
         */
        private var mSinglePending: AtomicBoolean? = null
        /**
         * Observer registration, value changes and delayed posts all run on this main-looper
         * Handler.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        inner class PostValueTask(val newValue: T?, val isChangedNotify: Boolean) : Runnable {
            override fun run() {
                postInternal(newValue, isChangedNotify)
            }
        }

        /**
         * The owner's state is checked when the task runs, not when it is posted, so a value whose
         * sender has fallen below STARTED or is null is dropped.
         */
        inner class PostLifeValueTask(val newValue: T?, val owner: LifecycleOwner?, val isChangedNotify: Boolean) : Runnable {
            override fun run() {
                if (owner != null && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    postInternal(newValue, isChangedNotify)
                }
            }
        }

        @MainThread
        private fun observeInternal(owner: LifecycleOwner, observer: Observer<T>) {
            // Skip the value that was already set before this observer registered
            val wrapper = ObserverWrapper<T>(observer, liveData.version > -1)
            liveData.observe(owner, wrapper)
        }

        @MainThread
        private fun observeStickyInternal(owner: LifecycleOwner, observer: Observer<T>) {
            val wrapper = ObserverWrapper<T>(observer)
            liveData.observe(owner, wrapper)
        }

        /**
         * Shares mSinglePending with every single observer on this channel; observeSingle creates
         * it before scheduling this call.
         */
        @MainThread
        private fun observeSingleInternal(owner: LifecycleOwner, observer: Observer<T>) {
            val wrapper = ObserverWrapper<T>(observer, false, mSinglePending)
            liveData.observe(owner, wrapper)
        }

        /**
         * Removes the owner's earlier observers first, so each owner keeps only its newest
         * observer; clearObservers keeps the channel from being dropped meanwhile.
         */
        @MainThread
        private fun observeOwnerLastInternal(owner: LifecycleOwner, observer: Observer<T>) {
            liveData.clearObservers(owner)
            observeInternal(owner, observer)
        }

        @MainThread
        private fun observeStickyOwnerLastInternal(owner: LifecycleOwner, observer: Observer<T>) {
            liveData.clearObservers(owner)
            observeStickyInternal(owner, observer)
        }

        @SuppressLint("NullSafeMutableLiveData")
        @MainThread
        private fun postInternal(value: T?, isChangedNotify: Boolean) {
            // The pending flag is set before the value so single wrappers see true during the
            // synchronous dispatch. With isChangedNotify true, posting 5 while 5 is held does
            // nothing; posting 6 notifies.
            if (!isChangedNotify) {
                mSinglePending?.set(true)
                liveData.value = value
            } else if (value != liveData.value) {
                mSinglePending?.set(true)
                liveData.value = value
            }
        }

        override fun postDelay(sender: LifecycleOwner, value: T, delay: Long, isChangedNotify: Boolean) {
            mainHandler.postDelayed(PostLifeValueTask(value, sender, isChangedNotify), delay)
        }

        override fun postDelayValue(value: T, delay: Long, isChangedNotify: Boolean) {
            mainHandler.postDelayed(PostValueTask(value, isChangedNotify), delay)
        }

        override fun hasActiveObservers(): Boolean {
            return liveData.hasActiveObservers()
        }

        override fun hasObservers(): Boolean {
            return liveData.hasObservers()
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
            // LiveData.observe must run on the main thread, so calls from other threads are queued
            // on the main Handler and run later.
            if (ThreadUtils.isMainThread()) {
                observeInternal(owner, observer)
            } else {
                mainHandler.post { observeInternal(owner, observer) }
            }
        }

        override fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
            if (ThreadUtils.isMainThread()) {
                observeStickyInternal(owner, observer)
            } else {
                mainHandler.post { observeStickyInternal(owner, observer) }
            }
        }

        override fun observeSingle(owner: LifecycleOwner, observer: Observer<T>) {
            if (mSinglePending == null) {
                mSinglePending = AtomicBoolean(false)
            }
            if (ThreadUtils.isMainThread()) {
                observeSingleInternal(owner, observer)
            } else {
                mainHandler.post { observeSingleInternal(owner, observer) }
            }
        }

        override fun observeOwnerLast(owner: LifecycleOwner, observer: Observer<T>) {
            if (ThreadUtils.isMainThread()) {
                observeOwnerLastInternal(owner, observer)
            } else {
                mainHandler.post { observeOwnerLastInternal(owner, observer) }
            }
        }

        override fun observeStickyOwnerLast(owner: LifecycleOwner, observer: Observer<T>) {
            if (ThreadUtils.isMainThread()) {
                observeStickyOwnerLastInternal(owner, observer)
            } else {
                mainHandler.post { observeStickyOwnerLastInternal(owner, observer) }
            }
        }

        override fun postValue(value: T, isChangedNotify: Boolean) {
            if (ThreadUtils.isMainThread()) {
                postInternal(value, isChangedNotify)
            } else {
                mainHandler.post(PostValueTask(value, isChangedNotify))
            }
        }

        /**
         * Derived LiveData that reads its active level from the shared config map and prunes the
         * bus entry when it is left without observers.
         */
        inner class LifecycleLiveData<T>(val key: String) : ExternalLiveData<T>() {

            // Set while an owner's observers are cleared, so the event is not dropped from the bus
            private var isClear = false

            private fun lifecycleObserverAlwaysActive(): Boolean {
                // Returns false when the key has no config, leaving the STARTED default.
                return if (instance.observableConfigs.containsKey(key))
                    instance.observableConfigs[key]?.lifecycleObserverActive == true
                else false
            }

            /**
             * isClear is true only while the owner's observers are removed, which stops
             * removeObserver from deleting the bus entry in between.
             */
            fun clearObservers(owner: LifecycleOwner) {
                isClear = true
                super.removeObservers(owner)
                isClear = false
            }

            /**
             * CREATED keeps observers active while stopped but not destroyed; STARTED is the
             * default.
             */
            override fun observerActiveLevel(): Lifecycle.State {
                return if (lifecycleObserverAlwaysActive()) {
                    Lifecycle.State.CREATED
                } else {
                    Lifecycle.State.STARTED
                }
            }

            override fun removeObserver(observer: Observer<in T>) {
                super.removeObserver(observer)
                synchronized(instance) {
                    // Drops both the channel and its config once the last observer leaves, so any
                    // held sticky value is lost for that key.
                    if (!isClear && !liveData.hasObservers()) {
                        instance.bus.remove(key)
                        instance.observableConfigs.remove(key)
                    }
                }
            }
        }
    }
}

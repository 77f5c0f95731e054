/*
 * LiveData of event lists that hands each observer only lists dispatched after it subscribed, each
 * once. dispatchValues queues the list in every wrapper before setValue notifies; inactive
 * wrappers keep queuing and deliver the backlog together when LiveData redelivers on reactivation.
 */
package com.syronix.iot.aiteacher.composition.mvi

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用于发送一次性事件
 * Observer 收到事件后即消费
 */
class LiveEvents<T> : MutableLiveData<List<T>>() {
    /**
     * Wrappers for every registered observer; dispatchValues queues into each, so removal must
     * drop the entry here too.
     */
    private val observers = HashSet<ObserverWrapper<T>>()

    /**
     * 立即通知事件
     * @param value
     */
    @MainThread
    fun dispatchValues(value: List<T>?) {
        // Queuing must come before super.setValue, which delivers at once to active wrappers, and
        // those flush only when pending.
        observers.forEach { it.queueValues(value) }
        super.setValue(value)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in List<T>>) {
        if (observers.any { it.observer === observer }) return // 一个观察者只需观察一次
        // A new wrapper starts not pending, so the value LiveData replays on attach is swallowed.
        val wrapper: ObserverWrapper<T> = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in List<T>>) {
        if (observers.any { it.observer === observer }) return // 一个观察者只需观察一次
        val wrapper: ObserverWrapper<T> = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in List<T>>) {
        // LiveData's own lifecycle removal passes the wrapper itself; callers pass the raw
        // observer, which is searched for below.
        if (observer is ObserverWrapper<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper: ObserverWrapper<T> = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    /**
     * LiveEvent 不建议使用set函数，也不建议使用postValue发送事件
     * 可能会引起不必要的重复消费或事件丢失
     */
    override fun setValue(value: List<T>?) = dispatchValues(value)

    /**
     * 事件包装类
     * 用于过滤无关事件
     */
    internal class ObserverWrapper<T>(val observer: Observer<in List<T>>) : Observer<List<T>> {
        private val pending = AtomicBoolean(false)
        private val values = ArrayList<List<T>>()

        /**
         * 立即通知事件
         */
        fun flushPending(value: List<T>) {
            if (pending.compareAndSet(true, false)) {
                // Example: [a] then [b, c] dispatched while inactive arrive as one list [a, b, c].
                observer.onChanged(values.flatten())
                values.clear()
            }
        }

        fun queueValues(value: List<T>?) {
            pending.set(true)
            // A null dispatch still marks pending, so the next flush may deliver an empty list.
            value?.let { values.add(it) }
        }

        override fun onChanged(value: List<T>) = flushPending(value)
    }
}

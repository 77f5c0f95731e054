/*
 * Keeps a list of EventListener objects and forwards each statistics event to them on the looper
 * thread of the default HandlerWrapper from ExecutorPools. Adding and removing work only on that
 * thread. Off it, both return false, or throw when InitApplication.isQaOrDebug() is true. After
 * each change, observerCount is reset to the list size and is volatile, so notifySendEvent can
 * skip all work when the list is empty, whatever thread calls it. Each event is copied and posted,
 * and listeners are called later on the looper thread.
 */
package com.baidu.homework.common.statistics

import com.baidu.media.HandlerWrapper
import com.baidu.media.ExecutorPools
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.base.ObserverList
import com.dradenor.doraemon.common.constant.EventType
import com.dradenor.infra.commoncore.InitApplication

object EventListenerManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val uiTaskExecutor: HandlerWrapper = ExecutorPools.getDefaultSink()
    private val observers = ObserverList<EventListener>()
    @Volatile
    private var observerCount = 0

    /**
     * 抛出了结果就证明不在主线程里
     */
    private fun throwNoInMainThread(funcName: String) {
        if (PatchProxy.proxy((arrayOf<Any?>(funcName)), this, changeQuickRedirect, false, 8473, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // Only throws when isQaOrDebug() returns true; otherwise it returns quietly and the caller
        // reports false.
        if (InitApplication.isQaOrDebug()) {
            throw IllegalStateException("$funcName must invoke in main thread to guarantee observer list thread safe")
        }
    }

    fun addEventListener(listener: EventListener): Boolean {
        val proxy = PatchProxy.proxy((arrayOf<Any?>(listener)), this, changeQuickRedirect, false, 8471, arrayOf<Class<*>>(EventListener::class.java), Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (!uiTaskExecutor.isOnLooperThread()) {
            throwNoInMainThread("addEventListener")
            return false
        }
        // The count is re-read from the list rather than adjusted by the Boolean result, so it
        // matches the list whatever addObserver did.
        val result = observers.addObserver(listener)
        observerCount = observers.size()
        return result
    }

    fun removeEventListener(listener: EventListener): Boolean {
        val proxy = PatchProxy.proxy((arrayOf<Any?>(listener)), this, changeQuickRedirect, false, 8472, arrayOf<Class<*>>(EventListener::class.java), Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (!uiTaskExecutor.isOnLooperThread()) {
            throwNoInMainThread("removeEventListener")
            return false
        }
        val result = observers.removeObserver(listener)
        observerCount = observers.size()
        return result
    }

    fun notifySendEvent(name: String, type: EventType, queries: Map<String, Any?>, kvs: Map<String, Any?>) {
        if (PatchProxy.proxy((arrayOf<Any?>(name, type, queries, kvs)), this, changeQuickRedirect, false, 8470, arrayOf<Class<*>>(String::class.java, EventType::class.java, Map::class.java, Map::class.java), Void.TYPE).isSupported) return
        // Reads the volatile count without locking; a count of zero or less returns at once and
        // posts nothing.
        if (observerCount <= 0) {
            return
        }
        // Shallow copies: later changes to the caller's maps do not reach listeners, but the
        // values themselves are still shared.
        val curQueries = queries.toMap(HashMap())
        val curKvs = kvs.toMap(HashMap())
        uiTaskExecutor.execute {
            // The posted block makes its own PatchProxy check as a static call with a null
            // receiver.
            if (PatchProxy.proxy((arrayOf<Any?>(name, type, curQueries, curKvs)), null, changeQuickRedirect, true, 8474, arrayOf<Class<*>>(String::class.java, EventType::class.java, HashMap::class.java, HashMap::class.java), Void.TYPE).isSupported) return@execute
            // Iteration happens on the same looper thread that add and remove require, so the list
            // is read there rather than on the caller's thread.
            for (observer in observers) {
                observer.onSendEvent(name, type, curQueries, curKvs)
            }
        }
    }
}

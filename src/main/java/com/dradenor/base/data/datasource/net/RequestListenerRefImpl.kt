/*
 * Keeps the strong references to request listeners in a SparseArrayCompat keyed by request id,
 * with every read and write synchronized on one private lock.
 */
package com.dradenor.base.data.datasource.net

import androidx.collection.SparseArrayCompat

/**
 * 对网络请求的监听做处理
 */
class RequestListenerRefImpl: IRequestListenerRef {

    /**
     * 持有网络请求的监听
     */
    private val listenerRef = SparseArrayCompat<Any?>()

    /**
     * 访问监听集合时的同步锁
     */
    private val listenerRefLock = Any()

    /**
     * Replaces any entry already under the same key.
     */
    override fun addListenerRef(key: Int, listener: Any?) {
        synchronized(listenerRefLock) {
            listenerRef.put(key, listener)
        }
    }

    override fun onClearListeners() {
        synchronized(listenerRefLock) {
            listenerRef.clear()
        }
    }

    /**
     * Returns true only if the key held a non-null value. A key stored with a null listener is
     * still removed but reports false.
     */
    override fun removeListenerRef(key: Int): Boolean {
        synchronized(listenerRefLock) {
            val exist = listenerRef[key] != null
            listenerRef.remove(key)
            return exist
        }
    }

}

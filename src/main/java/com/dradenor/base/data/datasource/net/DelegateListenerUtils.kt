/*
 * Wraps Net listeners so the network layer keeps only weak references to the caller's listeners
 * and to their IRequestListenerRef owner. Each wrapper pair gets two ids from one process-wide
 * counter. The owner stores the real listeners under those ids, which keeps them alive until a
 * final callback arrives. onResponse or onErrorResponse removes both ids from the owner before
 * forwarding, while cache responses are forwarded without removal. Exceptions thrown by the
 * caller's listener are caught and printed, not passed back to Net.
 */
package com.dradenor.base.data.datasource.net

import com.baidu.media.ServiceFacade
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 请求监听代理，防止内存泄漏
 */
object DelegateListenerUtils {

    /**
     * Shared by every owner and starts at 0, so the first call yields ids 1 and 2 and the next
     * yields 3 and 4.
     */
    private val mRequestId: AtomicInteger = AtomicInteger()

    /**
     * 创建请求监听代理
     */
    fun <T> createDelegateListener(
        requestRef: IRequestListenerRef,
        success: Net.SuccessListener<T>?,
        error: Net.ErrorListener?
    ): Pair<Net.SuccessListener<T>, Net.ErrorListener> {
        // 成功失败分开设置Key
        val successRequestId = mRequestId.addAndGet(1)
        // The two increments are separate, so under concurrent calls a pair may not be
        // consecutive, but every id is still distinct.
        val errorRequestId = mRequestId.addAndGet(1)
        val delegateSuccessListener = DelegateSuccessListener<T>(successRequestId, errorRequestId)
        val delegateErrorListener = DelegateErrorListener(successRequestId, errorRequestId)
        delegateSuccessListener.successListenerWeakReference = WeakReference(success)
        delegateSuccessListener.refWeakReference = WeakReference(requestRef)
        delegateErrorListener.errorListenerWeakReference = WeakReference(error)
        delegateErrorListener.refWeakReference = WeakReference(requestRef)
        // These strong entries keep the listeners alive. Without them, the weak references could
        // be cleared before the response arrives.
        requestRef.addListenerRef(successRequestId, success)
        requestRef.addListenerRef(errorRequestId, error)
        return delegateSuccessListener to delegateErrorListener
    }

    /**
     * Gets both ids because an error ends the request just as a success does.
     */
    private class DelegateErrorListener(
        private val requestId1: Int, private val requestId2: Int
    ): Net.ErrorListener() {

        var errorListenerWeakReference: WeakReference<Net.ErrorListener?>? = null
        var refWeakReference: WeakReference<IRequestListenerRef>? = null

        override fun onErrorResponse(e: NetError?) {
            val ref = refWeakReference?.get()
            val listener = errorListenerWeakReference?.get()
            // If the owner has been collected, nothing is removed or forwarded, and the error is
            // lost.
            if (ref != null) {
                ref.removeListenerRef(requestId1)
                ref.removeListenerRef(requestId2)
                try {
                    listener?.onErrorResponse(e)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }

    private class DelegateSuccessListener<T>(
        private val requestId1: Int, private val requestId2: Int
    ): Net.SuccessListener<T>() {

        var refWeakReference: WeakReference<IRequestListenerRef>? = null
        var successListenerWeakReference: WeakReference<Net.SuccessListener<T>?>? = null

        /**
         * Leaves the ids in place, since a network response may still follow. It forwards only
         * while the owner and listener are alive and ServiceFacade reports it is initialized.
         */
        override fun onCacheResponse(response: T) {
            val ref = refWeakReference?.get()
            val listener = successListenerWeakReference?.get()
            try {
                if (ref != null && listener != null && ServiceFacade.isInitialized()) {
                    listener.onCacheResponse(response)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        override fun onResponse(response: T) {
            val ref = refWeakReference?.get()
            val listener = successListenerWeakReference?.get()
            // After removal the listener may already be null, for example after onCleared and
            // collection, and then the response is dropped.
            if (ref != null) {
                ref.removeListenerRef(requestId1)
                ref.removeListenerRef(requestId2)
                try {
                    listener?.onResponse(response)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }


}

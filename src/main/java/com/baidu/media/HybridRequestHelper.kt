/*
 * Keeps one process-wide helper that runs a server-sent event stream and passes its events on to
 * every registered callback. start optionally keeps the web view weakly, opens the client with the
 * shared forwarding listener, then sends the request body. The client is built lazily through
 * ClientFactory on first use.
 */
package com.baidu.media

import com.syronix.widget.CacheHybridWebView
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class HybridRequestHelper private constructor() {
    private var webViewRef: WeakReference<CacheHybridWebView>? = null
    /**
     * Each forEach walks a snapshot of this list, so a callback may add or remove callbacks while
     * events are being passed on.
     */
    private val callbacks = CopyOnWriteArrayList<StreamCallback<String>>()

    /**
     * lazy() defaults to synchronized mode, so concurrent first calls build the client once.
     */
    private val clientLazy = lazy(ClientFactory)

    private val client: SseStreamClient
        get() = clientLazy.value

    /**
     * The single listener handed to the client; it repeats each event except onStart to the
     * current callbacks, in order of registration.
     */
    private val eventListener = object : StreamCallback<String> {
        override fun onStart() {

        }

        override fun onOpen() {
            callbacks.forEach { it.onOpen() }
        }

        override fun onEvent(type: String?, message: String) {
            callbacks.forEach { it.onEvent(type, message) }
        }

        override fun onClosed() {
            callbacks.forEach { it.onClosed() }
        }

        override fun onError(code: Int, msg: String, t: Throwable?) {
            callbacks.forEach { it.onError(code, msg, t) }
        }

        override fun onCancel() {
            callbacks.forEach { it.onCancel() }
        }
    }

    private object ClientFactory : () -> SseStreamClient {
        override fun invoke(): SseStreamClient = create()

        private fun create() = SseStreamClient()
    }

    fun addCallback(callback: StreamCallback<String>) {
        // Adding the same callback twice (by equals) keeps one entry, so it hears each event once.
        if (callbacks.contains(callback).not()) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: StreamCallback<String>) {
        callbacks.remove(callback)
    }

    /**
     * The stream is opened before the body is sent.
     */
    fun start(path: String, requestBody: String, webView: CacheHybridWebView? = null) {
        webViewRef = webView?.let { WeakReference(it) }
        client.open(path, eventListener)

        client.send(requestBody)
    }

    fun cancel() {
        client.cancel()
    }

    companion object {
        @Volatile
        private var cachedInstance: HybridRequestHelper? = null

        fun getInstance(): HybridRequestHelper {
            // Double-checked locking: @Volatile makes a finished instance visible to other
            // threads, and the second null check inside the lock stops a second instance from
            // being built.
            return cachedInstance ?: synchronized(this) {
                cachedInstance ?: HybridRequestHelper().also {
                    cachedInstance = it
                }
            }
        }
    }
}

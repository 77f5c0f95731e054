package com.baidu.media

import android.os.Looper
import com.baidu.homework.common.work.TaskUtils
import com.syronix.widget.CacheHybridWebView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The shared streamed (server-sent events) request of the LLM pages: [sendSseRequest] posts a JSON
 * body to a path of the API host and hands every stage of the stream (start, open, each event,
 * then closed / failure / cancel) to all registered [AnalyticsCallback]s (the page view models,
 * the tracking listener). One stream runs at a time: a new request silently replaces the running
 * one, [cancelSseRequest] stops it and reports onCancel.
 */
class SseRequestManager private constructor() {

    private val listeners = CopyOnWriteArrayList<AnalyticsCallback>()

    private val clientFactory = OkHttpClientProvider()

    /** The API client with its common params; streams stay open, so no read timeout. */
    private val httpClient: OkHttpClient by lazy {
        clientFactory.create().newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build()
    }

    @Volatile
    private var current: StreamForwarder? = null

    fun addListener(listener: AnalyticsCallback) {
        listeners.addIfAbsent(listener)
    }

    /** A null listener (none registered yet) removes nothing. */
    fun removeListener(listener: AnalyticsCallback?) {
        if (listener != null) listeners.remove(listener)
    }

    /**
     * Starts the stream of [path] (a path of the API host, or a full url) with [requestJson] as
     * body. [webView] is the page that asked; the stream reaches it through the listeners its
     * view model registered.
     */
    @JvmOverloads
    fun sendSseRequest(path: String, requestJson: String, webView: CacheHybridWebView? = null) {
        current?.let {
            // The replaced stream reports nothing more.
            it.active = false
            it.client.cancel()
        }
        val url = if (path.startsWith("http")) path
            else clientFactory.getHost().trimEnd('/') + "/" + path.trimStart('/')
        Logger3.info(TAG, "sendSseRequest url=$url page=${webView?.url}")
        val forwarder = StreamForwarder(SseStreamClient2(httpClient))
        current = forwarder
        listeners.forEach { it.onStart() }
        forwarder.client.start(url, forwarder)
        forwarder.client.send(requestJson)
    }

    /** Stops the running stream; its listeners get onCancel. */
    fun cancelSseRequest() {
        val forwarder = current ?: return
        current = null
        Logger3.info(TAG, "cancelSseRequest")
        forwarder.client.cancel()
    }

    private inner class StreamForwarder(val client: SseStreamClient2) : EventSourceListener {
        @Volatile
        var active = true

        private fun finish() {
            if (current === this) current = null
        }

        /** The listeners (page view models posting to LiveData) take the stream on the main thread, in order. */
        private fun onMain(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else TaskUtils.getMainHandler().post(block)
        }

        override fun onOpen() {
            onMain { if (active) listeners.forEach { it.onOpen() } }
        }

        override fun onEvent(type: String?, data: String) {
            onMain { if (active) listeners.forEach { it.onEvent(type, data) } }
        }

        override fun onClosed() {
            finish()
            onMain { if (active) listeners.forEach { it.onClosed() } }
        }

        override fun onFailure(code: Int, msg: String, t: Throwable?) {
            finish()
            onMain { if (active) listeners.forEach { it.onFailure(code, msg, t) } }
        }

        override fun onCancel() {
            finish()
            onMain { if (active) listeners.forEach { it.onCancel() } }
        }
    }

    companion object {
        private const val TAG = "iot_llm_SseRequestManager"

        private val shared: SseRequestManager by lazy { SseRequestManager() }

        @JvmStatic
        fun getInstance(): SseRequestManager = shared
    }
}

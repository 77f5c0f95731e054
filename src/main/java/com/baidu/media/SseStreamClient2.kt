package com.baidu.media

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * A server-sent-events client for one request: [start] sets the URL and the listener, [addHeader]
 * adds request headers, [send] posts a JSON body and reads the "text/event-stream" answer,
 * handing each event to the listener on the OkHttp thread. [cancel] stops the request; [reset]
 * forgets the request so the client can be started again.
 */
class SseStreamClient2(private val client: OkHttpClient = defaultClient) {

    private var url: String? = null
    private var listener: EventSourceListener? = null
    private val headers = LinkedHashMap<String, String>()

    @Volatile
    private var call: Call? = null

    @Volatile
    private var cancelled = false

    fun start(url: String, listener: EventSourceListener) {
        this.url = url
        this.listener = listener
        cancelled = false
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    /** Posts [json] and streams the answer; does nothing before [start]. */
    fun send(json: String) {
        val target = url ?: return
        val callback = listener ?: return
        val request = try {
            Request.Builder().url(target).apply {
                headers.forEach { (name, value) -> header(name, value) }
                header("Accept", "text/event-stream")
            }.post(json.toRequestBody(JSON)).build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure(0, "invalid url: $target", e)
            return
        }
        val newCall = client.newCall(request)
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (cancelled) callback.onCancel() else callback.onFailure(0, e.message ?: "", e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { readEvents(it, callback) }
            }
        })
    }

    private fun readEvents(response: Response, callback: EventSourceListener) {
        if (!response.isSuccessful) {
            callback.onFailure(response.code, response.message, null)
            return
        }
        val body = response.body
        if (body == null) {
            callback.onFailure(response.code, "empty body", null)
            return
        }
        callback.onOpen()
        try {
            val source = body.source()
            var type: String? = null
            val data = StringBuilder()
            var hasData = false
            while (!cancelled) {
                val line = source.readUtf8Line() ?: break
                when {
                    // A blank line ends the event.
                    line.isEmpty() -> {
                        if (hasData) callback.onEvent(type, data.toString())
                        type = null
                        data.setLength(0)
                        hasData = false
                    }
                    line.startsWith(":") -> Unit // comment / keep-alive
                    else -> {
                        val colon = line.indexOf(':')
                        val field = if (colon < 0) line else line.substring(0, colon)
                        var value = if (colon < 0) "" else line.substring(colon + 1)
                        if (value.startsWith(" ")) value = value.substring(1)
                        when (field) {
                            "event" -> type = value
                            "data" -> {
                                if (hasData) data.append('\n')
                                data.append(value)
                                hasData = true
                            }
                        }
                    }
                }
            }
            if (cancelled) {
                callback.onCancel()
                return
            }
            // A last event not followed by a blank line still counts.
            if (hasData) callback.onEvent(type, data.toString())
            callback.onClosed()
        } catch (e: IOException) {
            if (cancelled) callback.onCancel() else callback.onFailure(0, e.message ?: "", e)
        }
    }

    fun cancel() {
        cancelled = true
        call?.cancel()
    }

    fun reset() {
        cancel()
        call = null
        url = null
        listener = null
        headers.clear()
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** Shared by clients built without their own: streams stay open, so no read timeout. */
        private val defaultClient: OkHttpClient by lazy {
            OkHttpClient.Builder().readTimeout(0, java.util.concurrent.TimeUnit.MILLISECONDS).build()
        }
    }
}

/*
 * Reads a server-sent event stream and relays its events to a StreamCallback on the main thread.
 * open only stores the path, the callback and a fresh request ID, and send must follow it. send
 * creates a StreamState registered in RequestTracker under that ID, issues the streaming request,
 * and parses the body line by line into events. cancel cancels the current StreamState, whose
 * isCanceled flag the reader loop and the error paths check so that they report onCancel instead
 * of an error.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import com.baidu.homework.common.net.NetError
import com.syronix.iot.pad.zpllmcore.sse.KdzyStreamInput
import com.dradenor.net.v2.Call
import com.dradenor.net.v2.NetCallback
import com.dradenor.net.v2.OkRequest
import com.dradenor.net.v2.Response
import java.io.InputStream
import java.util.UUID

/**
 * SSE 流式客户端。
 * 基于 [OkRequest] 实现，通过 [KdzyStreamInput] 发起流式请求，
 * 解析服务端返回的 SSE 数据流，并通过回调分发各类事件。
 */
class SseStreamClient {

    companion object

    /** 用户回调 */
    private var callback: StreamCallback<String>? = null

    /** 流状态，用于取消请求 */
    private var streamState: StreamState? = null

    /** 请求路径，保存供 send 使用 */
    private var streamPath: String? = null

    /** 主线程 Handler，用于回调分发 */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 流式请求客户端，首次使用时创建 */
    private val request: OkRequest by lazy(OkRequestFactory)

    /** 请求 ID，每次调用 open 时生成新的 */
    private var requestId: String = UUID.randomUUID().toString()

    /**
     * 构建请求 data 映射。
     * 将请求体放到 data 中的 "dataInfo" 字段。
     *
     * @param requestBody 请求体数据
     * @return data 映射
     */
    private fun buildRequestData(requestBody: String): HashMap<String, Any> {
        return hashMapOf("dataInfo" to requestBody)
    }

    /**
     * 将回调切换到主线程执行；已在主线程时直接执行。
     */
    private fun runOnMainThread(action: () -> Unit) {
        // Posting from the reader thread keeps callbacks in read order, because the main looper
        // runs posted actions in sequence.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    /**
     * 结束某次流时注销其请求ID；同一ID已被更新的流占用时保留登记。
     */
    private fun unregisterStream(id: String, state: StreamState) {
        // The registration is kept only when send ran twice after one open. For example, open
        // gives ID A, then states S1 and S2 both register under A. When S1 ends it sees
        // streamState is S2 and the ID is still A, so A stays registered for S2.
        if (streamState === state || id != requestId) {
            RequestTracker.unregister(id)
        }
    }

    /**
     * 取消当前请求，释放资源。
     */
    fun cancel() {
        // The callback is not cleared here, so the reader loop can still deliver onCancel.
        streamState?.cancel()
        RequestTracker.unregister(requestId)
    }

    /**
     * 打开连接：保存请求路径和回调，生成新的请求ID，不发起网络请求。
     *
     * @param path SSE 请求路径
     * @param callback 事件回调
     */
    fun open(path: String, callback: StreamCallback<String>) {
        this.streamPath = path
        this.callback = callback
        // Any running stream keeps going. Because the ID changes, that stream later unregisters
        // its own old ID through the id != requestId branch.
        this.requestId = UUID.randomUUID().toString()
    }

    /**
     * 发送数据：使用已保存的路径发起 SSE 请求；未调用 open 时直接返回。
     *
     * @param requestBody 请求体数据
     */
    fun send(requestBody: String) {
        // Without a prior open this does nothing and no callback fires.
        val path = streamPath ?: return
        val streamState = StreamState()
        this.streamState = streamState
        RequestTracker.register(requestId, streamState)
        // The ID is captured so that a later open that changes requestId does not change which ID
        // this stream unregisters.
        val streamRequestId = requestId

        // 构建请求
        val input = KdzyStreamInput(
            path,
            "",
            buildRequestData(requestBody),
            1
        )
        input.addHeader("Accept-Encoding", "identity")
        input.addHeader("Accept", "text/event-stream")

        // 回调分发到主线程
        runOnMainThread { callback?.onStart() }

        // Every dispatch reads the callback field when it runs, so after a new open, events from
        // an older stream reach the new callback.
        val call = request.requestStream(input, object : NetCallback<InputStream> {
            override fun onResponse(call: Call<InputStream>, response: Response<InputStream>) {
                runOnMainThread { callback?.onOpen() }
                // This records a cancellation seen inside the loop, so that neither the leftover
                // flush nor onClosed fires afterwards.
                var canceled = false
                try {
                    val body = response.body()
                    // Returning here skips onClosed, but the finally block still unregisters the
                    // stream.
                    if (body == null) {
                        runOnMainThread { callback?.onError(-1, "empty response body", null) }
                        return
                    }
                    body.bufferedReader().use { reader ->
                            val eventBuffer = StringBuilder()
                            var currentEventType: String? = null

                            while (true) {
                                // A null line means end of stream. Cancellation is checked only
                                // after a line arrives.
                                val line = reader.readLine() ?: break

                                if (streamState.isCanceled()) {
                                    runOnMainThread {
                                        callback?.onCancel()
                                    }
                                    canceled = true
                                    break
                                }

                                // For example, the lines "event: delta", "data: a", "data: b" and
                                // an empty line give onEvent("delta", "a\nb").
                                if (line.isEmpty()) {
                                    // 空行表示一个完整事件结束，分发事件
                                    if (eventBuffer.isNotEmpty()) {
                                        // 去除末尾多余的换行符
                                        if (eventBuffer.last() == '\n') {
                                            eventBuffer.deleteCharAt(eventBuffer.length - 1)
                                        }
                                        // These are copied into vals because the buffer is reset
                                        // right after, before the posted lambda runs.
                                        val dataText = eventBuffer.toString()
                                        val eventType = currentEventType
                                        runOnMainThread {
                                            callback?.onEvent(eventType, dataText)
                                        }
                                    }
                                    // The buffer and type are reset even without data, so an event
                                    // line with no data lines is dropped.
                                    eventBuffer.setLength(0)
                                    currentEventType = null
                                    continue
                                }

                                // 解析 SSE 字段
                                val trimmed = line
                                if (trimmed.startsWith(":")) {
                                    // 注释行，忽略
                                    continue
                                }

                                val colonIndex = trimmed.indexOf(':')
                                val field: String
                                val value: String
                                // A line with no colon is a field name with an empty value, so a
                                // bare "data" appends an empty line.
                                if (colonIndex < 0) {
                                    field = trimmed
                                    value = ""
                                } else {
                                    field = trimmed.substring(0, colonIndex)
                                    // Only one leading space is stripped, so "data:  x" gives "
                                    // x".
                                    val rawValue = trimmed.substring(colonIndex + 1)
                                    // SSE 规范：冒号后跟一个空格需去掉
                                    value = if (rawValue.startsWith(" ")) rawValue.substring(1) else rawValue
                                }

                                // Fields other than data and event, such as id or retry, are
                                // ignored.
                                when (field) {
                                    "data" -> {
                                        eventBuffer.append(value).append('\n')
                                    }
                                    "event" -> {
                                        currentEventType = value
                                    }
                                }
                            }

                            // 处理流结束后缓冲区中残留的数据（没有空行结尾时）
                            if (!canceled && !streamState.isCanceled() && eventBuffer.isNotEmpty()) {
                                // This flushes a final event that ended without a blank line.
                                if (eventBuffer.last() == '\n') {
                                    eventBuffer.deleteCharAt(eventBuffer.length - 1)
                                }
                                val dataText = eventBuffer.toString()
                                runOnMainThread {
                                    callback?.onEvent(currentEventType, dataText)
                                }
                            }
                    }
                    // onClosed fires only when the stream ended without cancellation.
                    if (!canceled && !streamState.isCanceled()) {
                        runOnMainThread { callback?.onClosed() }
                    }
                } catch (e: Throwable) {
                    // An exception thrown while the state is canceled is reported as onCancel, not
                    // onError.
                    if (streamState.isCanceled()) {
                        runOnMainThread { callback?.onCancel() }
                    } else {
                        runOnMainThread {
                            callback?.onError(-1, e.message ?: "", e)
                        }
                    }
                } finally {
                    // Unregistration runs on every exit path, including the early return and
                    // exceptions.
                    unregisterStream(streamRequestId, streamState)
                }
            }

            override fun onErrorResponse(call: Call<InputStream>, netError: NetError) {
                if (streamState.isCanceled()) {
                    runOnMainThread { callback?.onCancel() }
                } else {
                    // A missing error code becomes -1, and a null message becomes an empty string.
                    val errorCode = netError.errorCode?.errorNo ?: -1
                    val errorMsg = netError.message?.takeIf { it.isNotEmpty() } ?: ""
                    runOnMainThread {
                        callback?.onError(errorCode, errorMsg, netError)
                    }
                }
                unregisterStream(streamRequestId, streamState)
            }
        })
        // The returned call is attached to this stream's state only after requestStream returns.
        streamState.setCall(call)
    }

}

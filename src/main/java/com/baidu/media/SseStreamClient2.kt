package com.baidu.media

import com.baidu.homework.common.net.NetError
import com.syronix.iot.ttsplayer.sse.TtsStreamInput
import com.dradenor.net.OkHttpClientFactory
import com.dradenor.net.v2.Call
import com.dradenor.net.v2.NetCallback
import com.dradenor.net.v2.OkRequest
import com.dradenor.net.v2.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 使用 new-net(v2) 处理流式响应：
 * - OkRequest.requestStream(netInput, netCallback) 流式下载
 * - 请求头通过 InputBase.addHeader(name, value)
 * - 逐行解析 SSE 文本，按帧回调
 */
class SseStreamClient2 {
    
    /**
     * Read on the response thread after each line while cancel() may set it from another thread,
     * so it must be volatile.
     */
    @Volatile
    private var cancelled = false
    private val clientLazy = lazy { 
        OkRequest(
            OkHttpClientFactory.getInstance().createClientBuilder()
                    .s_p(false)
                    .ttt49(1, java.util.concurrent.TimeUnit.MINUTES)
                    .zdgvp5f(1, java.util.concurrent.TimeUnit.MINUTES)
                    .j7i9()
        )
    }
    private val request: OkRequest get() = clientLazy.value
    private var url: String? = null
    private var callback: EventSourceListener? = null
    private val headers = HashMap<String, String>()

    private var call: Call<InputStream>? = null

    /**
     * Clears headers, so addHeader must be called after start, not before.
     */
    fun start(path: String, callback: EventSourceListener) {
        url = path
        this.callback = callback
        cancelled = false
        headers.clear()
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun reset() {
        cancel()
        callback = null
        url = null
        headers.clear()
        call = null
    }

    fun cancel() {
        cancelled = true
        call?.cancel()
    }

    /**
     * Does nothing until start has set a URL. Resets cancelled, so a cancel() issued before send
     * does not stop this request.
     */
    fun send(requestBody: String) {
        val streamUrl = url ?: return
        cancelled = false

        val extraParams = hashMapOf<String, Any>("dataInfo" to requestBody)
        val netInput = TtsStreamInput(streamUrl, "", extraParams, 1).apply {
            addHeader("Accept-Encoding", "identity")
            // 告知服务端返回 text/event-stream，流式不要压缩
            addHeader("Accept", "text/event-stream")
            // Caller headers are added after the two fixed ones.
            headers.forEach { (k, v) -> addHeader(k, v) }
        }

        callback?.onStart()

        // 使用 request.requestStream + NetCallback<InputStream> 实现流式响应
        call = request.requestStream(netInput, object : NetCallback<InputStream> {
            override fun onResponse(call: Call<InputStream>, response: Response<InputStream>) {
                // onOpen fires before the body check, so a null body gives onOpen followed by
                // onFailure.
                callback?.onOpen()
                val ins = response.body()
                if (ins == null) {
                    callback?.onFailure(-1, "empty response body", null)
                    return
                }
                try {
                    BufferedReader(InputStreamReader(ins, Charsets.UTF_8)).use { reader ->
                        val dataBuffer = StringBuilder()
                        var currentEvent: String? = null
                        while (true) {
                            val line = reader.readLine() ?: break
                            // Checked only after a line is read. Returning inside use still closes
                            // the reader and skips onClosed.
                            if (cancelled) {
                                callback?.onCancel()
                                return
                            }
                            // A blank line ends one event: data lines are joined with '\n', the
                            // last '\n' is dropped, then the event name resets. Example: "data:
                            // a", "data: b", "" gives onEvent(null, "a\nb").
                            if (line.isEmpty()) {
                                if (dataBuffer.isNotEmpty()) {
                                    if (dataBuffer[dataBuffer.length - 1] == '\n') {
                                        dataBuffer.deleteCharAt(dataBuffer.length - 1)
                                    }
                                    callback?.onEvent(currentEvent, dataBuffer.toString())
                                }
                                dataBuffer.setLength(0)
                                currentEvent = null
                                continue
                            }
                            // Lines starting with ':' are SSE comments and are never dispatched.
                            if (line.startsWith(":")) {
                                continue
                            }
                            val colonIndex = line.indexOf(':')
                            // A line with no colon is a field name with an empty value.
                            val field = if (colonIndex >= 0) line.substring(0, colonIndex) else line
                            val valueRaw = if (colonIndex >= 0) line.substring(colonIndex + 1) else ""
                            // Only one leading space is stripped, so "data:  x" yields " x".
                            val value = if (valueRaw.startsWith(" ")) valueRaw.substring(1) else valueRaw
                            when (field) {
                                "event" -> currentEvent = value
                                "data" -> dataBuffer.append(value).append('\n')
                                else -> {/* ignore id/retry/others */}
                            }
                        }
                        // Sends data left when the stream ends without a final blank line.
                        if (!cancelled && dataBuffer.isNotEmpty()) {
                            if (dataBuffer[dataBuffer.length - 1] == '\n') {
                                dataBuffer.deleteCharAt(dataBuffer.length - 1)
                            }
                            callback?.onEvent(currentEvent, dataBuffer.toString())
                        }
                    }
                    if (!cancelled) {
                        callback?.onClosed()
                    } else {
                        callback?.onCancel()
                    }
                } catch (e: Throwable) {
                    if (cancelled) {
                        callback?.onCancel()
                    } else {
                        callback?.onFailure(-1, e.message ?: "", e)
                    }
                }
            }

            override fun onErrorResponse(call: Call<InputStream>, netError: NetError) {
                if (cancelled) {
                    callback?.onCancel()
                } else {
                    // A missing error number becomes -1, and a missing or empty message becomes
                    // "".
                    callback?.onFailure(netError.errorCode?.errorNo ?: -1, netError.message?.takeIf { it.isNotEmpty() } ?: "", netError)
                }
            }
        })
    }

    companion object
}

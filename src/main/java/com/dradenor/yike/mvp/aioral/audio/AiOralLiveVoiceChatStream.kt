/*
 * Streams a voicechat reply as server-sent events over an OkHttp POST and reduces it to one
 * terminal outcome. collect enqueues the call, then blocks its own thread in a watchdog loop while
 * OkHttp's callback thread reads lines, parses each completed event and hands it to onEvent. Both
 * threads write the terminal into a shared AtomicReference; the read result and the watchdog
 * timeout both use compareAndSet, so whichever lands first is kept, and a local cancel leaves it
 * empty so the cancelled_local fallback applies. Every collect ends by dispatching a telemetry
 * event that names the terminal.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.text.TextUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.core.HWNetwork
import com.baidu.homework.common.utils.CookieHelper
import com.baidu.media.ApiHost
import okhttp3.Call
import okhttp3.Callback
import com.baidu.media.ChainHelper
import com.baidu.media.HostConfig
import com.baidu.media.HttpClientProvider
import com.baidu.media.ResultDispatcher
import com.baidu.media.TaggedLogger
import com.baidu.media.TelemetryEvent
import com.dradenor.yike.mvp.aioral.api.AiOralVoiceChatRequest
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** SSE 解析异常进入解析错误终态，其余读取异常视为网络错误。 */
fun voiceChatTerminalFromReadFailure(error: Throwable): AiOralVoiceChatTerminal = when (error) {
    is AiOralVoiceChatSseParseException -> AiOralVoiceChatTerminal.ParseError(error.cause ?: error)
    else -> AiOralVoiceChatTerminal.NetworkError(error)
}

class AiOralLiveVoiceChatStream(
    private val client: OkHttpClient = defaultClient(),
    private val streamRole: String = STREAM_ROLE_UNSPECIFIED
) : AiOralVoiceChatStream {
    /**
     * Volatile because cancel may run on a different thread from collect; only the call from the
     * latest collect is held, so cancel reaches that one.
     */
    @Volatile
    private var requestCall: Call? = null

    init {
        ResultDispatcher.post(this)
    }

    private val parser = AiOralVoiceChatSseParser()

    /**
     * Blocks until the stream ends and returns every delivered event in arrival order; the
     * terminal outcome is dropped, so telling done apart from timeout or error needs collect.
     */
    override fun request(request: AiOralVoiceChatRequest): List<AiOralVoiceChatEvent> {
        val events = mutableListOf<AiOralVoiceChatEvent>()
        collect(request) { events.add(it) }
        return events
    }

    override fun collect(request: AiOralVoiceChatRequest, onEvent: (AiOralVoiceChatEvent) -> Unit): AiOralVoiceChatTerminal {
        val finished = CountDownLatch(1)
        val terminal = AtomicReference<AiOralVoiceChatTerminal>()
        // Starts at call time, so the 30-second idle limit also covers connecting and the wait for
        // the first event.
        val lastProgressAtMs = AtomicLong(System.currentTimeMillis())
        val okHttpRequest = buildRequest(request)
        logger.e(TAG, "[TTS] 发起正式 voicechat SSE 请求 urlHash=${AiOralUploadLogSanitizer.urlHash(okHttpRequest.url.toString())}, type=$TYPE_AI_ORAL, requestIdHash=${AiOralUploadLogSanitizer.hash(request.requestId)}, dataFieldCount=${request.data.size}")
        val call = client.newCall(okHttpRequest)
        requestCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                    // A failure caused by cancel or by the watchdog leaves terminal untouched, so
                    // the stored Timeout or the cancelled_local fallback is what gets reported.
                    if (!call.isCanceled()) {
                        terminal.set(AiOralVoiceChatTerminal.NetworkError(e))
                        logger.e(TAG, "[ERROR] 正式 voicechat SSE 请求失败 errorType=${AiOralUploadLogSanitizer.errorType(e)}")
                    }
                    finished.countDown()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response and its body on every exit, including the early
                    // returns below.
                    response.use { currentResponse ->
                        if (!currentResponse.isSuccessful) {
                            terminal.set(AiOralVoiceChatTerminal.NetworkError(IllegalStateException("voicechat request failed code=${currentResponse.code}")))
                            logger.e(TAG, "[ERROR] 正式 voicechat SSE 响应失败 code=${currentResponse.code}")
                            return
                        }
                        val body = currentResponse.body
                        if (body == null) {
                            terminal.set(AiOralVoiceChatTerminal.NetworkError(IllegalStateException("voicechat response body is empty")))
                            logger.e(TAG, "[ERROR] 正式 voicechat SSE body 为空")
                            return
                        }
                        logger.e(TAG, "[TTS] 正式 voicechat SSE 连接成功")
                        val readResult = runCatching {
                            readSseEvents(
                                reader = BufferedReader(InputStreamReader(body.byteStream())),
                                onProgress = { lastProgressAtMs.set(System.currentTimeMillis()) },
                                onEvent = onEvent
                            )
                        }
                        // A read that fails after the call was cancelled is not an error of its
                        // own, so the terminal already stored (for example Timeout) or
                        // CancelledLocal is reported instead.
                        val readTerminal = readResult.getOrElse { e ->
                            if (call.isCanceled()) {
                                terminal.get() ?: AiOralVoiceChatTerminal.CancelledLocal
                            } else {
                                logger.e(TAG, "[ERROR] 正式 voicechat SSE 解析失败 errorType=${AiOralUploadLogSanitizer.errorType(e)}")
                                voiceChatTerminalFromReadFailure(e)
                            }
                        }
                        // compareAndSet keeps a Timeout already stored by the watchdog instead of
                        // replacing it with the read result.
                        terminal.compareAndSet(null, readTerminal)
                    }
                } finally {
                    // Released in finally so the waiting thread wakes even if an unexpected
                    // exception escapes this callback.
                    finished.countDown()
                }
            }
        })
        waitForTerminal(call, finished, lastProgressAtMs, terminal)
        // An empty terminal here means the callback ended without recording one, as after a
        // cancelled network failure; a cancelled call maps to CancelledLocal and anything else to
        // Eof.
        return reportTerminal(request, terminal.get() ?: if (call.isCanceled()) AiOralVoiceChatTerminal.CancelledLocal else AiOralVoiceChatTerminal.Eof)
    }

    private fun buildRequest(request: AiOralVoiceChatRequest): Request {
        // The host is rewritten first, then the shared common query parameters are appended to the
        // full URL.
        val url = HostConfig.rewriteHost(ApiHost.host4 + PATH_VOICE_CHAT)
        val encodeUrl = Net.appendUniqueCommonParamsForUrl(url, null)
        // The request data map travels as one JSON string in the form field data, next to type and
        // requestId.
        val dataJson = JSONObject(request.data).toString()
        val body = FormBody.Builder()
            .add("type", TYPE_AI_ORAL)
            .add("requestId", request.requestId)
            .add("data", dataJson)
            .build()
        return Request.Builder()
            .url(encodeUrl)
            .post(body)
            .addHeader("Cookie", TextUtils.join("; ", commonCookies()))
            .build()
    }

    /**
     * Builds the Cookie header parts: the shared common cookies, whatever ApiHost.collectTypeNames
     * appends to the list, and a tips flag when HWNetwork enables tips; buildRequest joins them
     * with "; ".
     */
    private fun commonCookies(): List<String> {
        val result: MutableList<String> = LinkedList()
        Collections.addAll(result, *CookieHelper.COMMON_COOKIES)
        ApiHost.collectTypeNames(String::class.java, result)
        if (HWNetwork.isEnableTips()) {
            result.add("__tips__=1")
        }
        return result
    }

    /**
     * Follows SSE framing: event and data lines accumulate and an empty line dispatches the
     * pending event. For example, the lines event: tts, data: a, data: b and an empty line yield
     * parse("tts", "a\nb"). An event without a name is discarded along with its data, and a stream
     * that ends without a trailing empty line drops the pending event and returns Eof.
     */
    private fun readSseEvents(
        reader: BufferedReader,
        onProgress: () -> Unit,
        onEvent: (AiOralVoiceChatEvent) -> Unit
    ): AiOralVoiceChatTerminal {
        var eventName: String? = null
        val dataBuilder = StringBuilder()
        var eventCount = 0

        while (true) {
            val line = reader.readLine() ?: break
            when {
                line.isEmpty() -> {
                    val data = dataBuilder.toString()
                    val currentEventName = eventName
                    eventName = null
                    dataBuilder.clear()
                    // Only named events reach the parser; done and finish end the stream before
                    // their data is parsed.
                    if (currentEventName != null && currentEventName.isNotBlank()) {
                        logger.e(TAG, "[TTS] 收到正式 SSE event=$currentEventName, dataLength=${data.length}")
                        when (currentEventName) {
                            "done" -> {
                                onProgress()
                                return logTerminal(eventCount, AiOralVoiceChatTerminal.Done)
                            }
                            EVENT_FINISH -> {
                                onProgress()
                                return logTerminal(eventCount, AiOralVoiceChatTerminal.Finish)
                            }
                        }
                        // Parser failures are wrapped so voiceChatTerminalFromReadFailure can tell
                        // them apart from I/O errors and map them to ParseError.
                        val event = try {
                            parser.parse(currentEventName, data)
                        } catch (e: Throwable) {
                            throw AiOralVoiceChatSseParseException(currentEventName, e)
                        }
                        // A server error event stops reading and becomes the terminal instead of
                        // being passed to onEvent.
                        if (event is AiOralVoiceChatEvent.Error) {
                            onProgress()
                            return logTerminal(eventCount, AiOralVoiceChatTerminal.ErrorEvent(event.message))
                        }
                        // A null parse result is skipped without counting and without resetting
                        // the idle clock, so a stream of only such events still times out after 30
                        // seconds.
                        if (event != null) {
                            eventCount += 1
                            onProgress()
                            onEvent(event)
                        }
                    }
                }
                line.startsWith("event:") -> eventName = line.substringAfter("event:").trim()
                line.startsWith("data:") -> {
                    if (dataBuilder.isNotEmpty()) dataBuilder.append('\n')
                    // trim strips the customary space after the colon, but also any trailing
                    // whitespace of the payload.
                    dataBuilder.append(line.substringAfter("data:").trim())
                }
                else -> {
                    // voicechat SSE 只关心 event/data，其它字段忽略。
                }
            }
        }

        return logTerminal(eventCount, AiOralVoiceChatTerminal.Eof)
    }

    private fun logTerminal(eventCount: Int, terminal: AiOralVoiceChatTerminal): AiOralVoiceChatTerminal {
        logger.e(TAG, "[TTS] 正式 voicechat SSE 结束 eventCount=$eventCount, terminal=${logName(terminal)}")
        return terminal
    }

    /**
     * Sends both the raw requestId and its hash; a missing tid becomes the string "null" through
     * toString on a nullable value.
     */
    private fun reportTerminal(
        request: AiOralVoiceChatRequest,
        terminal: AiOralVoiceChatTerminal
    ): AiOralVoiceChatTerminal {
        ResultDispatcher.dispatch(
            this,
            TelemetryEvent.AnswerPipeline(
                "voicechat_transport_terminal",
                mapOf(
                    "requestId" to request.requestId,
                    "requestIdHash" to AiOralUploadLogSanitizer.hash(request.requestId),
                    "questionTid" to request.data["tid"].toString(),
                    "terminal" to logName(terminal),
                    "streamRole" to streamRole,
                    "source" to "production_stream"
                )
            )
        )
        return terminal
    }

    /**
     * Polls the latch once per second and compares the time since the last progress with 30
     * seconds. For example, with progress last seen at 10000 ms, a check at 40500 ms finds idleMs
     * 30500 and records Timeout. After cancelling it returns at once without waiting for the
     * callback to finish.
     */
    private fun waitForTerminal(
        call: Call,
        finished: CountDownLatch,
        lastProgressAtMs: AtomicLong,
        terminal: AtomicReference<AiOralVoiceChatTerminal>
    ) {
        while (!finished.await(WATCHDOG_CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS)) {
            val idleMs = System.currentTimeMillis() - lastProgressAtMs.get()
            if (idleMs >= PROGRESS_TIMEOUT_MS) {
                // If the callback stored a terminal first, that terminal is kept and the call is
                // not cancelled here.
                if (terminal.compareAndSet(null, AiOralVoiceChatTerminal.Timeout)) {
                    logger.e(TAG, "[ERROR] 正式 voicechat SSE 进度超时 idleMs=$idleMs, timeoutMs=$PROGRESS_TIMEOUT_MS")
                    call.cancel()
                }
                return
            }
        }
    }

    private fun logName(terminal: AiOralVoiceChatTerminal): String {
        return when (terminal) {
            AiOralVoiceChatTerminal.Done -> "done"
            AiOralVoiceChatTerminal.Finish -> "finish"
            AiOralVoiceChatTerminal.Eof -> "eof"
            AiOralVoiceChatTerminal.CancelledLocal -> "cancelled_local"
            AiOralVoiceChatTerminal.Timeout -> "timeout"
            is AiOralVoiceChatTerminal.ErrorEvent -> "error_event"
            is AiOralVoiceChatTerminal.ParseError -> "parse_error"
            is AiOralVoiceChatTerminal.NetworkError -> "network_error"
        }
    }

    /**
     * Cancelling lets a blocked collect return: the callback skips recording an error, and collect
     * reports CancelledLocal unless a terminal was already stored.
     */
    override fun cancel() {
        requestCall?.cancel()
        requestCall = null
        logger.e(TAG, "[TTS] 取消正式 voicechat SSE 请求")
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val PATH_VOICE_CHAT = "/classai/api/v1/voicechat/stream"
        private const val EVENT_FINISH = "finish"
        private const val TYPE_AI_ORAL = "aikoushu"
        private const val STREAM_ROLE_UNSPECIFIED = "unspecified"
        const val STREAM_ROLE_QUESTION_TTS = "question_tts"
        const val STREAM_ROLE_ANSWER_FEEDBACK = "answer_feedback"
        /**
         * Idle limit measured from the last dispatched event or terminal, not from the last line
         * read.
         */
        private const val PROGRESS_TIMEOUT_MS = 30_000L
        private const val WATCHDOG_CHECK_INTERVAL_MS = 1_000L
        private val logger = TaggedLogger(TAG, true)

        private fun defaultClient(): OkHttpClient {
            return HttpClientProvider.getInstance().buildClient {
                configureVoiceChatClient(it)
            }
        }

        internal fun configureVoiceChatClient(builder: OkHttpClient.Builder) {
            builder.addInterceptor { chain ->
                ChainHelper.intercept(chain) { chain.proceed(chain.request()) }
            }
            // A zero read timeout disables OkHttp's per-read limit, leaving long pauses between
            // events to the 30-second watchdog in collect.
            builder.readTimeout(0, TimeUnit.MILLISECONDS)
        }
    }
}

/*
 * Streams a voice-chat reply over server-sent events and plays it back in order. startRequest
 * posts form-encoded parameters, and the OkHttp callback parses the stream and hands each event to
 * the subclass's processEvent. The subclass feeds offerAudioInfo, offerChunk and
 * offerFinishSignal, which fill a queue of AudioInfo items and each item's chunk queue. A separate
 * play thread drains that queue, sends text and then chunks to the AudioConsumer, and waits for
 * continuePlay before the next item. Errors from the network, the timer or the play thread go
 * through handleErrorAndLog, which raises the shared isError flag that stops both sides.
 */
package com.dradenor.yike.ai.teaching.net

import android.text.TextUtils
import com.baidu.media.HostConfig
import com.baidu.media.ServiceFacade
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.core.HWNetwork
import com.baidu.homework.common.utils.CookieHelper
import com.dradenor.net.OkHttpClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply subTag for logging, onSseError for reporting, and processEvent for turning
 * parsed events into offer calls.
 */
abstract class BaseSseDataManager {

    companion object {
        private const val TAG = "BaseSseDataManager"
        /**
         * Used both for the first-response timer and for each wait on an item's next chunk.
         */
        private const val RESPONSE_TIMEOUT = 20L // seconds
        /**
         * How long the play thread waits for the next AudioInfo or a finish marker before it
         * reports a timeout.
         */
        private const val PLAY_TIMEOUT = 20L // seconds
        internal val sseLogger = TaggedLogger("ai-SSE", true)

        /**
         * NET_ERROR covers a failed call, a non-2xx status or a missing body; NATIVE_ERROR covers
         * stream errors, chunk sequencing and timeouts.
         */
        const val NET_ERROR = 51001
        const val NATIVE_ERROR = 51002

        // Poison pill signals for the play queue
        private const val ERROR_POISON = "ERROR_POISON"
        /**
         * These markers are recognised by audioId alone, so a real item whose audioId equals one
         * of these strings would be taken as a signal.
         */
        private const val FINISH_POISON = "FINISH_POISON"
    }

    abstract val subTag: String

    // The stream stays open while events arrive, so there is no read timeout.
    private val client: OkHttpClient = OkHttpClientFactory.getInstance().createClientBuilder()
        .readTimeout(0L, TimeUnit.MILLISECONDS).build()

    private val sseParser = SseLineParser()

    /**
     * Replaced on each startRequest, so cancelRequest only reaches the latest call.
     */
    var requestCall: Call? = null
    private var timeoutFuture: ScheduledFuture<*>? = null
    private var timer: ScheduledExecutorService? = null

    // Audio-text pairs queue
    val audioInfoQueue = LinkedBlockingQueue<AudioInfo>()

    // Pending audio tracking by audioId
    val pendingAudios = ConcurrentHashMap<String, AudioInfo>()

    // Audio consumer
    var audioConsumer: AudioConsumer? = null

    private var playThread: Thread? = null
    private val continueLock = Object()
    /**
     * Guarded by continueLock; it is true only while the play thread is blocked in wait().
     */
    private var isWaitingForContinue = false
    /**
     * Once set, parsed events are dropped and both play loops exit; only the next startRequest
     * clears it.
     */
    val isError = AtomicBoolean(false)

    // Error & Log callback
    abstract fun onSseError(code: Int, msg: String)

    open fun onLog(msg: String) {
        sseLogger.i(subTag, msg)
    }

    abstract fun processEvent(type: String, data: String)

    fun startRequest(params: Map<String, String> = emptyMap()) {
        // getAndSet clears the flag, and if the previous session had failed, leftover items and
        // chunks are discarded so they are not replayed.
        if (isError.getAndSet(false)) {
            pendingAudios.clear()
            audioInfoQueue.clear()
        }
        val url = HostConfig.rewriteHost("${ServiceFacade.getHost4()}/classai/api/v1/voicechat/stream")
        // Only values are URL-encoded, so {"q" to "a b"} becomes "q=a+b"; an empty map sends an
        // empty body.
        val jsonStr = if (params.isEmpty()) "" else params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }

        val finalUrl = Net.appendUniqueCommonParamsForUrl(url, null)

        // The Cookie header is built from the common cookies, the collected names and the optional
        // tips flag, joined with "; ".
        val cookies = LinkedList<String>()
        Collections.addAll(cookies, *CookieHelper.COMMON_COOKIES)
        ServiceFacade.collectTypeNames(String::class.java, cookies)
        if (HWNetwork.isEnableTips()) {
            cookies.add("__tips__=1")
        }
        val cookieString = TextUtils.join("; ", cookies)

        val mediaType = "application/x-www-form-urlencoded".toMediaType()
        val requestBody = jsonStr.toRequestBody(mediaType)

        val request = Request.Builder()
            .url(finalUrl)
            .post(requestBody)
            .header("Cookie", cookieString)
            .build()

        sseLogger.i(subTag, "SSE request: $finalUrl")

        // The timer starts before the call is enqueued, so it also covers connecting and the wait
        // for the first response.
        startResponseTimeout()

        requestCall = client.newCall(request)
        requestCall?.enqueue(createSseCallback())
    }

    /**
     * Both callbacks run on OkHttp's dispatcher thread; onResponse blocks that thread until the
     * stream ends.
     */
    private fun createSseCallback() = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Ignore exception if canceled manually
            if (call.isCanceled()) return
            sseLogger.e(subTag, "SSE request failed: ${e.message}")
            handleErrorAndLog("Request failed: ${e.message}", NET_ERROR)
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                handleErrorAndLog("SSE response error: ${response.code}", NET_ERROR)
                // Closing the unsuccessful response releases its connection.
                response.close()
                return
            }

            val body = response.body
            if (body == null) {
                handleErrorAndLog("SSE response body is null", NET_ERROR)
                return
            }

            sseLogger.i(subTag, "SSE connection established, starting parse")

            try {
                // parse reads the stream and delivers events synchronously, so processEvent runs
                // on the network thread; the finally block closes the body however parsing ends.
                sseParser.parse(body.byteStream(), object : SseLineParser.EventListener {
                    override fun onEvent(type: String, data: String) {
                        if (isError.get()) return
                        processEvent(type, data)
                    }

                    override fun onError(e: Exception) {
                        // cancelRequest makes the read fail, and that expected failure is logged
                        // but not reported.
                        if (call.isCanceled()) {
                            sseLogger.e(subTag, "SSE stream error but canceled: ${e.message}")
                            return
                        }
                        handleErrorAndLog("SSE stream error: ${e.message}", NATIVE_ERROR)
                    }

                    // Completion alone queues nothing; if no finish marker is offered, the play
                    // thread's poll times out after PLAY_TIMEOUT and reports an error.
                    override fun onComplete() {
                        sseLogger.i(subTag, "SSE stream completed")
                    }
                })
            } finally {
                body.close()
            }
        }
    }

    fun startResponseTimeout() {
        timer = Executors.newSingleThreadScheduledExecutor()
        timeoutFuture = timer?.schedule({
            if (!isError.get()) {
                handleErrorAndLog("SSE response timeout (${RESPONSE_TIMEOUT}s)", NATIVE_ERROR)
            }
        }, RESPONSE_TIMEOUT, TimeUnit.SECONDS)
    }

    fun cancelRequest() {
        requestCall?.cancel()
    }

    fun cancelResponseTimeout() {
        // cancel(false) stops a pending timeout but does not interrupt one that is already
        // running.
        timeoutFuture?.cancel(false)
        timer?.shutdown()
        timer = null
    }

    fun offerAudioInfo(audioId: String, text: String, zhText: String?, isLast: Boolean = false) {
        // The first audio_text for an id wins; later ones are ignored rather than treated as
        // errors.
        if (pendingAudios.containsKey(audioId)) {
            sseLogger.e(subTag, "Warning: duplicate audio_text for audioId=$audioId, ignored")
            return
        }
        val audioInfo = AudioInfo(audioId, text, zhText ?: "", isLast)
        pendingAudios[audioId] = audioInfo
        audioInfoQueue.offer(audioInfo)
        sseLogger.i(subTag, "Audio info queued: $audioId, isLast=$isLast")
    }

    fun offerChunk(audioId: String, chunkIndex: Int, data: String, finished: Boolean) {
        // Chunks can only be attached to an item already registered by offerAudioInfo.
        val audioInfo = pendingAudios[audioId]
        if (audioInfo == null) {
            handleErrorAndLog("Received audio_chunk before audio_text for id: $audioId", NATIVE_ERROR)
            return
        }

        // Synchronize on audio info instance to prevent concurrent index check issues
        synchronized(audioInfo) {
            // Validate chunk sequence
            val expectedIndex = audioInfo.chunks.size
            if (chunkIndex != expectedIndex) {
                handleErrorAndLog("Chunk discontinuity for $audioId. Expected $expectedIndex got $chunkIndex", NATIVE_ERROR)
                return
            }

            val chunkInfo = ChunkInfo(chunkIndex, data)
            audioInfo.chunks.add(chunkInfo)
            if (finished) {
                audioInfo.lastChunkIndex = chunkIndex
            }
            audioInfo.chunkQueue.offer(chunkInfo)
        }

        if (finished) {
            // The index is set before the chunk is queued. consumeAudio stops when it consumes the chunk
            // whose index matches this value.
            sseLogger.i(subTag, "Last chunk received for $audioId at index=$chunkIndex")
        }
    }

    fun offerFinishSignal() {
        // A marker item with no chunks, placed behind every item offered before it.
        audioInfoQueue.offer(AudioInfo(FINISH_POISON))
        sseLogger.i(subTag, "Finish signal queued")
    }

    /**
     * Offer error signal to wake up play thread immediately
     */
    fun offerErrorSignal() {
        audioInfoQueue.offer(AudioInfo(ERROR_POISON))
    }

    @Synchronized
    fun handleErrorAndLog(msg: String, code: Int) {
        // compareAndSet lets only the first error of a session cancel the call, stop the timer,
        // wake the player and call onSseError; @Synchronized serializes the network, timer and
        // play threads.
        if (isError.compareAndSet(false, true)) {
            sseLogger.e(subTag, "code: $code, Error: $msg")
            cancelRequest()
            cancelResponseTimeout()
            offerErrorSignal() // Wake up play thread to exit immediately
            // onSseError runs on whichever thread found the error.
            onSseError(code, msg)
        }
    }

    fun continuePlay() {
        synchronized(continueLock) {
            // A call made while the play thread is not waiting has no effect.
            if (isWaitingForContinue) {
                isWaitingForContinue = false
                continueLock.notify()
            }
        }
    }

    fun startPlay(consumer: AudioConsumer) {
        // Only one play thread runs at a time; a second call while it lives keeps the old
        // consumer.
        if (playThread?.isAlive == true) {
            sseLogger.e(subTag, "startPlay ignored: play thread already running")
            return
        }
        audioConsumer = consumer
        val thread = Thread(this::processQueue, "SSE-AudioPlayThread")
        thread.start()
        playThread = thread
    }

    fun release() {
        cancelRequest()
        cancelResponseTimeout()
        // The interrupt makes a blocked poll or wait throw InterruptedException, which
        // processQueue catches and logs.
        playThread?.interrupt()
        playThread = null
        audioConsumer = null
        pendingAudios.clear()
        audioInfoQueue.clear()
    }

    /**
     * Process queue using poison pill logic
     */
    private fun processQueue() {
        try {
            while (!isError.get()) {
                // Returns null after PLAY_TIMEOUT seconds with nothing queued, which counts as an
                // error.
                val audioInfo = audioInfoQueue.poll(PLAY_TIMEOUT, TimeUnit.SECONDS)

                // Timeout check
                if (audioInfo == null) {
                    handleErrorAndLog("Audio queue poll timeout", NATIVE_ERROR)
                    return
                }

                // Check for finish signal
                if (audioInfo.audioId == FINISH_POISON) {
                    sseLogger.i(subTag, "Finish poison received, playback complete")
                    // The consumer is told playback is complete only when the finish marker is
                    // reached, not after an error.
                    audioConsumer?.onConsumptionComplete()
                    return
                }

                if (audioInfo.audioId == ERROR_POISON) {
                    sseLogger.e(subTag, "Error poison received, stopping playback")
                    return
                }

                // Normal processing
                consumeAudio(audioInfo)

                // Check after consume (in case error happened during consume)
                if (isError.get()) return

                // After each item the thread sleeps until continuePlay, so the consumer controls
                // the pace between items.
                synchronized(continueLock) {
                    isWaitingForContinue = true
                    sseLogger.i(subTag, "Waiting for continue signal after audioId=${audioInfo.audioId}")
                    continueLock.wait()
                }
            }
        } catch (e: InterruptedException) {
            // Ignore interrupt caused by release
            sseLogger.e(subTag, "Audio play thread interrupted")
        } catch (e: Exception) {
            // Any other exception, including one thrown by the consumer, ends playback as
            // NATIVE_ERROR.
            handleErrorAndLog("Audio play error: ${e.message}", NATIVE_ERROR)
        }
    }

    /**
     * Consume audio: notify consumer of text immediately, then stream chunks
     */
    private fun consumeAudio(audioInfo: AudioInfo) {
        // 1. Notify consumer of text immediately (for display purposes)
        audioConsumer?.consumeText(audioInfo.audioId, audioInfo.text, audioInfo.zhText)

        // 2. Stream chunks to consumer
        while (true) {
            // Checked before every chunk wait so an error stops streaming promptly.
            if (isError.get()) return

            // Wait for next chunk with timeout (Blocking)
            val chunkInfo = audioInfo.chunkQueue.poll(RESPONSE_TIMEOUT, TimeUnit.SECONDS)

            // A gap of RESPONSE_TIMEOUT seconds between chunks of one item fails the session.
            if (chunkInfo == null) {
                handleErrorAndLog("Chunk poll timeout for audioId=${audioInfo.audioId}", NATIVE_ERROR)
                return
            }

            // lastChunkIndex is checked to be set first; if the finished chunk had index 2, chunks
            // 0 and 1 pass isLast false and chunk 2 passes true.
            val isLast = audioInfo.lastChunkIndex >= 0 && chunkInfo.index == audioInfo.lastChunkIndex

            // Stream chunk to consumer
            audioConsumer?.consumeChunk(audioInfo.audioId, chunkInfo.index, chunkInfo.data, isLast)

            // Any chunks queued after the last one stay unread.
            if (isLast) break
        }

        sseLogger.i(subTag, "Last chunk consumed for audioId=${audioInfo.audioId}")
    }
}

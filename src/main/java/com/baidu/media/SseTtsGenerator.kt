/*
 * An abstract text-to-speech engine that streams audio over server-sent events; a subclass builds
 * each request and turns each event into hex-encoded audio. synthesize stores the listener and
 * calls startTts, which starts an SseStreamClient2 bound to a StreamListener. When the stream
 * opens, the listener registers a pipe and starts readVoiceStream on the coroutine scope; decoded
 * event bytes are written into the pipe, and the reader passes chunks of up to bufferSize bytes to
 * the listener. Three maps keyed by trace id hold requests, reader pipe ends and jobs, and whether
 * a trace id is still in inputStreams decides if a read error is reported. stop sets cancelled,
 * cancels requests, closes streams, then sends a final empty chunk with total -1000.
 */
package com.baidu.media

import com.syronix.iot.ttsplayer.bean.SdkResult
import java.io.IOException
import java.io.InputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.ByteString.Companion.decodeHex
import org.json.JSONException

abstract class SseTtsGenerator : AbstractTtsEngine() {
    /**
     * Set through setPcmConfig, and replaced by trimWaveHeader whenever a WAV header is parsed.
     */
    private var pcmConfig: TtsGenerator.WavInfo? = null
    /**
     * Cleared by callOnFailure, so after an error no later chunk or error reaches any listener.
     */
    @Volatile
    private var listener: TtsGenerator.TtsListener? = null
    /**
     * Set by stop and reset by startTts; while true, read errors and request failures are not
     * reported.
     */
    private var cancelled = false
    /**
     * A request stays here from startTts until onClosed, onFailure, onCancel or stop removes it;
     * onFailure treats a missing entry as stopped.
     */
    private val sseRequests = ConcurrentHashMap<String, SseStreamClient2>()
    private var inputStreams = ConcurrentHashMap<String, InputStream?>()
    private var headerTrimEnabled = true
    private var tagPrefix = "SseTts"
    /**
     * Size of each read in readVoiceStream; init replaces the 1380-byte default.
     */
    private var bufferSize = 1380

    /**
     * SupervisorJob keeps one failing reader coroutine from cancelling the scope or the other
     * readers.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var jobs = ConcurrentHashMap<String, Job>()
    /**
     * load replaces this; only requests started afterwards use the new factory.
     */
    private var httpClientFactory: HttpClientFactory = OkHttpClientProvider()

    companion object

    /**
     * Called from startTts without a catch, so a JSONException propagates out of synthesize.
     */
    @Throws(JSONException::class)
    abstract fun buildStreamSpec(
        text: String, voice: String, language: Int, traceID: String, extras: Map<String, Any?>
    ): StreamSpec

    /**
     * An empty result means the event carries no audio, and onEvent skips it.
     */
    abstract fun decodeEvent(type: String?, data: String?): String

    /**
     * url is either absolute (starts with "http") or a path resolved against the factory host;
     * dataInfoJson is the body passed to send.
     */
    data class StreamSpec(
        val url: String,
        val dataInfoJson: String,
        val headers: Map<String, String> = emptyMap()
    )

    /**
     * Classification is by exception type only; null and every other type count as non-network.
     */
    private fun isNetworkError(t: Throwable?): Boolean = when (t) {
        is SocketException,
        is HttpRetryException,
        is MalformedURLException,
        is ProtocolException,
        is SocketTimeoutException,
        is UnknownHostException,
        is UnknownServiceException,
        is URISyntaxException,
        is SSLException -> true

        else -> false
    }

    /**
     * Network errors map to 1000, everything else including null to 1002, each with a fixed
     * message.
     */
    private fun toErrorPair(t: Throwable?): Pair<Int, String> {
        val isNet = isNetworkError(t)
        return if (isNet)
            1000 to "网络异常"
        else
            1002 to "出错了"
    }

    /**
     * Reports at most once per listener: the field is cleared afterwards, so a second failure from
     * another path is dropped.
     */
    @Synchronized
    private fun callOnFailure(code: Int, msg: String, throwable: Throwable?) {
        TtsLogger.logDebugTagged("OnlineTtsGenerator", "callOnFailure,code:$code,msg:$msg,throwable:${throwable?.localizedMessage}")
        listener?.onError(code, msg, throwable)
        listener = null
    }

    /**
     * The chunk goes to the calculator before the listener. Synchronization keeps chunk delivery
     * and error delivery from interleaving.
     */
    @Synchronized
    private fun callOnSuccess(data: ByteArray, totalByteSize: Long, isFinish: Boolean, tag: String = "") {
        getCalculator()?.upload(data)
        if (isFinish) {
            TtsLogger.logDebugTagged(
                "OnlineTtsGenerator",
                "callOnSuccess data finish,totalByteSize:$totalByteSize,tag:$tag"
            )
        }
        listener?.onData(data, totalByteSize, isFinish)
    }

    /**
     * Close errors are ignored. Clearing the map makes isStreamOpen false for every reader, so
     * exceptions caused by these closes are not reported.
     */
    @Synchronized
    private fun closeAllInputStreams() {
        if (hasInputStreams()) {
            inputStreams.forEach {
                TtsLogger.logDebugTagged("tag_track_quest_stream", "close stream 4 traceId:${it.key},inputStream ${it.value?.hashCode() ?: 0}")
                it.value?.run {
                    runCatching { close() }
                }
            }
            inputStreams.clear()
            TtsLogger.logDebugTagged("tag_track_quest_stream", "clear inputStreamMap all items")
        }
    }

    /**
     * Clearing the map makes a later onFailure for these requests count as stopped and stay
     * silent.
     */
    private fun cancelSseRequests() {
        if (sseRequests.isNotEmpty()) {
            sseRequests.forEach {
                it.value.cancel()
                TtsLogger.logDebugTagged("OnlineTtsGenerator", "cancel sse request,traceId:${it.key}")
            }
            sseRequests.clear()
        }
    }

    private fun handleStreamException(e: Exception) {
        if (!cancelled) {
            val pair = toErrorPair(e)
            callOnFailure(pair.first, pair.second, e)
        }
    }

    /**
     * Closes only if the trace id is still registered; after stop has cleared the map, the stream
     * was already closed there.
     */
    @Synchronized
    private fun tryCloseStreamWhenReadVoiceFinish(traceId: String, inputStream: InputStream?, tag: String) {
        val needCloseStream = isStreamOpen(traceId, inputStream)
        TtsLogger.logDebugTagged("tag_track_quest_stream", "tryCloseStreamWhenReadVoiceFinish ,traceId:$traceId,inputStream:${inputStream?.hashCode()?:0},isStreamOpen:$needCloseStream,$tag")
        if (needCloseStream) {
            inputStream?.close()
            removeInputStream(traceId, inputStream)
        }
    }

    private fun startTts(text: String, voice: String, language: Int, extras: Map<String, Any?>) {
        cancelled = false
        val traceId = "ttsPlayer_${tagPrefix}_${System.currentTimeMillis()}"
        getCalculator()?.setTag(text)
        val spec = buildStreamSpec(text, voice, language, traceId, extras)
        // The pipe connects the thread delivering events (writer) to the reader coroutine.
        val pipeOut = PipedOutputStream()
        val pipeIn = PipedInputStream(pipeOut)
        val client = SseStreamClient2(httpClientFactory.create())
        // A path is resolved against the factory's host.
        val url = if (spec.url.startsWith("http")) spec.url
            else (httpClientFactory.getHost() ?: "").trimEnd('/') + "/" + spec.url.trimStart('/')

        client.start(url, listener = StreamListener(traceId, pipeIn, pipeOut))
        spec.headers.forEach { (k, v) -> client.addHeader(k, v) }
        // This id keys the request, its pipe and its reader job in the three maps.
        client.addHeader("traceID", traceId)
        putSseRequest(traceId, client)
        // Registering before send means an onFailure for this request finds it in sseRequests and
        // is reported instead of being treated as stopped.
        client.send(spec.dataInfoJson)
    }

    fun load(factory: HttpClientFactory) {
        this.httpClientFactory = factory
    }

    fun setPcmConfig(config: TtsGenerator.WavInfo?) {
        pcmConfig = config
    }

    override fun reportBytes(bytes: Long) {
    }

    /**
     * Only stores the read size; always returns Success.
     */
    override fun init(bufferSize: Int): SdkResult {
        this.bufferSize = bufferSize
        TtsLogger.logDebugTagged("OnlineTtsGenerator", "init:$bufferSize")
        return SdkResult.Success()
    }

    /**
     * Byte totals are reset for each synthesis. Chunks from an earlier request still being read
     * also go to the new listener, because callOnSuccess reads the field at call time.
     */
    override fun synthesize(
        text: String,
        language: Int,
        voice: String,
        extras: Map<String, Any?>,
        listener: TtsGenerator.TtsListener,
    ) {
        super.synthesize(text, language, voice, extras, listener)
        TtsLogger.logDebugTagged("OnlineTtsGenerator", "generateTts,text:$text,voice:$voice")
        resetBytes()
        this.listener = listener
        TtsLogger.logDebugTagged("OnlineTtsGenerator", "set mTtsListener:$listener")
        startTts(text, voice, language, extras)
    }

    override fun stop() {
        TtsLogger.logDebugTagged("tag_track_quest_stream", "stop -> cancel all, sse.size:${sseRequests.size},inputStream.size:${inputStreams.size}")
        // Set before the teardown. Reader exceptions and onFailure raised by the
        // cancellation are then not reported as errors.
        cancelled = true
        // Requests are cancelled and streams closed before stop() returns; only the finish runs
        // on the scope, and it goes to the listener that was set when stop() was called.
        val stopListener = listener
        cancelSseRequests()
        closeAllInputStreams()
        // If synthesize replaced the listener before this runs, the finish goes straight to the
        // listener captured at stop, skipping the calculator, so the new synthesis gets no end
        // marker.
        scope.launch {
            // Ends the synthesis with an empty final chunk and totalByteSize -1000.
            if (listener === stopListener) {
                callOnSuccess(ByteArray(0), -1000, true, "stop")
            } else {
                stopListener?.onData(ByteArray(0), -1000, true)
            }
        }
    }

    fun getCurrentListener(): TtsGenerator.TtsListener? = listener

    /**
     * If a WaveHeaderParser over the stream yields a header, pcmConfig becomes its rate, channels
     * and bits and the listener gets onConfigReady. A parser failure is only logged, and reading
     * goes on.
     */
    open fun trimWaveHeader(traceId: String, inputStream: InputStream?) {
        var wavParser: WaveHeaderParser? = null
        runCatching {
            // runCatching is inline, so this returns from trimWaveHeader itself and skips the
            // apply block.
            if (!headerTrimEnabled) return
            inputStream?.let { wavParser = WaveHeaderParser(it).apply {
                TtsLogger.logDebug("trimWaveHeader traceId:$traceId,:${this.getHeader()}")
            } }
        }.onFailure {
            TtsLogger.logWarnThrowable("trimWaveHeader traceId:$traceId, error: " + it.message,it)
        }.apply {
            val headerByWav = wavParser?.getHeader()
            if (headerByWav != null) {
                pcmConfig = TtsGenerator.WavInfo(
                    sampleRate = headerByWav.sampleRate,
                    channelCount = headerByWav.numChannels.toInt(),
                    bitsPerSample = headerByWav.bitsPerSample.toInt()
                )
                listener?.onConfigReady(pcmConfig!!)
            }
        }
    }

    /**
     * Runs on the scope for each opened request. Reads returning 1380, 1380, 240 and then -1
     * deliver three chunks; a null stream delivers none. The loop stops at any result of zero or
     * below.
     */
    fun readVoiceStream(traceId: String, inputStream: InputStream?) {
        trimWaveHeader(traceId, inputStream)
        try {
            val buffer = ByteArray(bufferSize)
            var oneReadSize = inputStream?.let { StreamUtils.read(it, buffer, 0, buffer.size) } ?: -1
            while (oneReadSize > 0) {
                // The buffer is reused by the next read, so each chunk gets its own copy.
                val data = ByteArray(oneReadSize)
                System.arraycopy(buffer, 0, data, 0, oneReadSize)
                addBytes(oneReadSize.toLong())
                callOnSuccess(data, getTotalBytes(), false)
                oneReadSize = inputStream?.let { StreamUtils.read(it, buffer, 0, buffer.size) } ?: -1
            }
            TtsLogger.logDebugTagged("OnlineTtsGenerator", "readStream,oneReadSize:$bufferSize,totalLength:${getTotalBytes()},HasInputStream:${inputStream != null}")
            // After a normal end, an empty chunk that is not final is sent before the final one in
            // finally.
            callOnSuccess(ByteArray(0), getTotalBytes(), false)
        } catch (e: IOException) {
            e.printStackTrace()
            TtsLogger.logWarnTagged("OnlineTtsGenerator",
                "readStream IOException:${e.localizedMessage}")
            // A stream that stop() has already taken out of the map is not reported.
            if (isStreamOpen(traceId, inputStream)) handleStreamException(e)

        } catch (e: IllegalStateException) {
            TtsLogger.logWarnTagged("OnlineTtsGenerator",
                "readStream IllegalStateException:${e.localizedMessage}")
            if (isStreamOpen(traceId, inputStream)) handleStreamException(e)
        } catch (e: Exception) {
            TtsLogger.logWarnTagged("OnlineTtsGenerator",  "readStream Exception:${e.localizedMessage}")
            if (isStreamOpen(traceId, inputStream)) handleStreamException(e)
        } finally {
            // Runs after success and after every caught error; once callOnFailure has cleared the
            // listener, this finish reaches no listener.
            callOnSuccess(ByteArray(0), getTotalBytes(), true, "readVoiceStream->final")
            tryCloseStreamWhenReadVoiceFinish(traceId, inputStream, "readVoiceStream")
        }
    }

    /**
     * Errors from reset() on the removed client are ignored.
     */
    private fun removeSseRequest(traceId: String) {
        if (sseRequests.containsKey(traceId)) {
            sseRequests.remove(traceId)?.runCatching { reset() }
            TtsLogger.logDebugTagged("tag_track_quest_stream", "removeSseRequest:$traceId,after size:${sseRequests.size}")
        }
    }

    private fun putSseRequest(traceId: String, request: SseStreamClient2) {
        sseRequests[traceId] = request
        TtsLogger.logDebugTagged("tag_track_quest_stream", "putSseRequest:$traceId,after size:${sseRequests.size}")
    }

    private fun putInputStream(traceId: String, inputStream: InputStream?) {
        inputStreams[traceId] = inputStream
        TtsLogger.logDebugTagged("tag_track_quest_stream", "putInputStream traceId:$traceId,inputStream:${inputStream?.hashCode()?:0},after size:${inputStreams.size}")
    }

    /**
     * Removes by key only; the stream argument is used just for the log.
     */
    private fun removeInputStream(traceId: String, inputStream: InputStream?) {
        if (inputStreams.containsKey(traceId)) inputStreams.remove(traceId)
        TtsLogger.logDebugTagged("tag_track_quest_stream", "removeInputStream traceId:$traceId,inputStream:${inputStream?.hashCode()?:0},after size:${inputStreams.size}")
    }

    private fun hasInputStreams(): Boolean = inputStreams.isNotEmpty()

    /**
     * Checks only that the key is registered, not whether this stream instance is the one stored
     * or still open.
     */
    private fun isStreamOpen(traceId: String, inputStream: InputStream?): Boolean {
        return inputStreams.containsKey(traceId)
    }

    /**
     * One instance per request; it owns the write end of that request's pipe.
     */
    inner class StreamListener(
        private val traceKey: String,
        private val pipeIn: PipedInputStream,
        private val pipeOut: PipedOutputStream
    ) : EventSourceListener {
        /**
         * The pipe is registered before the reader starts, so a read error on it counts as open
         * and is reported.
         */
        override fun onOpen() {
            TtsLogger.logDebugTagged("OnlineTtsGenerator", "onOpen: $traceKey")
            putInputStream(traceKey, pipeIn)
            val job = scope.launch {
                readVoiceStream(traceKey, pipeIn)
            }
            jobs[traceKey] = job
        }

        /**
         * A write or decode failure, such as odd-length or non-hex text, is only logged; the
         * reader just receives no bytes for that event.
         */
        override fun onEvent(type: String?, data: String) {
            // Hex-encoded audio is written into the pipe read by readVoiceStream.
            val hex = decodeEvent(type, data)
            if (hex.isEmpty()) {
                return
            }
            runCatching {
                val bytes = hex.decodeHex().toByteArray()
                // PipedOutputStream.write blocks while the pipe buffer is full, until the reader
                // drains it.
                pipeOut.write(bytes)
                pipeOut.flush()
            }.onFailure { e ->
                TtsLogger.logError("OnlineTtsGenerator", "onEvent write error:${e.message}", e)
            }
        }

        /**
         * Closing the write end lets the reader reach end of data, leave its loop and send its
         * final chunk.
         */
        override fun onClosed() {
            TtsLogger.logDebugTagged("OnlineTtsGenerator", "onClosed: $traceKey")
            runCatching { pipeOut.close() }
            jobs[traceKey]?.cancel()
            removeSseRequest(traceKey)
        }

        /**
         * stopped is taken before removeSseRequest, which would otherwise always make it true. A
         * positive code and non-empty msg take precedence: code 0, msg "" and a
         * SocketTimeoutException give 1000, while code 401 with msg "x" is kept as is.
         */
        override fun onFailure(code: Int, msg: String, t: Throwable?) {
            TtsLogger.logDebugTagged("OnlineTtsGenerator", "onFailure: $traceKey, code=$code, msg=$msg, t=${t?.message}")
            runCatching { pipeOut.close() }
            jobs[traceKey]?.cancel()
            val stopped = !sseRequests.containsKey(traceKey)
            removeSseRequest(traceKey)
            if (cancelled || stopped) return
            val pair = toErrorPair(t)
            val finalCode = if (code > 0) code else pair.first
            val finalMsg = if (msg.length > 0) msg else pair.second
            callOnFailure(finalCode, finalMsg, t)
        }

        /**
         * Same teardown as onClosed; no error is reported.
         */
        override fun onCancel() {
            TtsLogger.logDebugTagged("OnlineTtsGenerator", "onCancel: $traceKey")
            runCatching { pipeOut.close() }
            jobs[traceKey]?.cancel()
            removeSseRequest(traceKey)
        }
    }
}

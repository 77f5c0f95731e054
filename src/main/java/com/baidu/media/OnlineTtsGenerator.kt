/*
 * Streams synthesized speech from an HTTP endpoint to a TtsListener. synthesize stores the
 * listener and calls generateFromHttp, which builds a JSON POST through buildRequest, registers
 * the Call under a per-request trace id and enqueues it. An audio/mpeg response goes to
 * readStream, which reports the wave format through onConfigReady and pushes chunks through
 * onData; any other response is parsed as JSON and reported through onError. callMap and
 * inputStreamMap hold in-flight calls and open bodies so stop() can cancel and close them, and
 * stopped2 suppresses the errors that teardown causes. Listener callbacks run under the instance
 * lock through synchronized methods.
 */
package com.baidu.media

import com.baidu.media.TtsGenerator.TtsListener

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.syronix.iot.ttsplayer.bean.SdkResult
import com.syronix.iot.ttsplayer.bean.TtsRequestData
import java.io.IOException
import java.io.InputStream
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The open members buildRequest, trimWaveHeader, getContentType and createOkHttpClient let a
 * subclass change the request, the header handling, the accepted audio type and the HTTP client.
 */
open class OnlineTtsGenerator : AbstractTtsEngine() {

    /**
     * Volatile because it is written on the caller's thread in synthesize and read on OkHttp
     * callback threads and in the coroutine started by stop().
     */
    @Volatile
    private var ttsListener: TtsListener? = null

    /**
     * Deferred so the client is built on the first buildRequest, through the overridable
     * createOkHttpClient; Kotlin's default lazy initializes once even under concurrent access.
     */
    private val okHttpClientLazy = lazy {
        createOkHttpClient()
    }

    val okHttpClient: OkHttpClient by okHttpClientLazy

    /**
     * Keyed by trace id; an entry is removed when its callback arrives (onFailure or onResponse),
     * or all are cleared by stop().
     */
    private val callMap = ConcurrentHashMap<String, Call>()

    /**
     * Values can be null when a response has no body; openness is judged by key presence, so a
     * null entry still counts as open until removed.
     */
    private val inputStreamMap = ConcurrentHashMap<String, InputStream?>()

    /**
     * Format from the last parsed header; it is not reset per request, so a failed parse leaves
     * the previous request's value in place.
     */
    private var wavInfo: TtsGenerator.WavInfo?=null

    /**
     * 3 * 460 = 1380 bytes per read until init replaces it; each onData chunk is at most this
     * size.
     */
    private var bufferSize = 3 * 460

    /**
     * Set by stop() and cleared at the start of each request; while true, get() reports no read
     * errors.
     */
    private var stopped2 = false

    /**
     * Nothing in this class changes it; if false, no header parsing happens and onConfigReady is
     * never called.
     */
    private var trimWaveHeader = true

    private var appKey = "YOUR_APP_KEY"
    private var appSecret = "YOUR_APP_SECRET"
    private var clientType = "watch"
    /**
     * speed is sent as the request's sampleRate and volume as its volume.
     */
    private var speed = SpeechConfig.sampleRate.toLong()
    private var volume = SpeechConfig.speakerIndex.toLong()


    private var clientFactory: HttpClientFactory = OkHttpClientProvider()

    /**
     * Every field is nullable with a default, so a JSON reply missing any field still parses,
     * leaving it null.
     */
    data class TtsResponse(
        val code: Int? = null,
        val status: Int? = null,
        val message: String? = null,
        val uuid: String? = null,
    )

    /**
     * Logs only when the id was registered, so a second removal for the same id does nothing.
     */
    private fun removeCall(traceId: String, call: Call) {
        if (callMap.containsKey(traceId)) {
            callMap.remove(traceId)
            Logger3.instance.logDebugTagged(
                TAG_STREAM,
                "removeCall:$traceId,call:${call.hashCode()},after callMap.size:${callMap.size}"
            )
        }
    }


    private fun logHeaders(response: Response) {
        val headers: Headers = response.headers
        // The loop variable is a header index; each header is logged with its index, name and
        // value.
        for (headerName in 0 until headers.size) {
            val headerValue = headers.value(headerName)
            Logger3.instance.logDebug("header->:${headerName},${headers.name(headerName)}:$headerValue")
        }
    }

    override fun synthesize(
        text: String,
        language: Int,
        voice: String,
        extras: Map<String, Any?>,
        listener: TtsListener,
    ) {
        super.synthesize(text, language, voice, extras, listener)
        Logger3.instance.logDebugTagged("OnlineTtsGenerator", "generateTts,text:$text,voice:$voice")
        resetBytes()
        // The listener is stored before the request starts so the first callback, which arrives on
        // an OkHttp thread, finds it.
        ttsListener = listener
        Logger3.instance.logDebugTagged("OnlineTtsGenerator", "set mTtsListener:$listener")
        generateFromHttp(text, voice, language, extras)

    }

    /**
     * Only sets the read size used by readStream; always returns Success.
     */
    override fun init(bufferSize: Int): SdkResult {
        this.bufferSize = bufferSize
        Logger3.instance.logDebugTagged("OnlineTtsGenerator", "init:$bufferSize")
        return SdkResult.Success()
    }

    override fun reportBytes(bytes: Long) {
    }

    //解析帧头，输出===============
    open fun trimWaveHeader(traceId: String, inputStream: InputStream?) {
        // Parsing is guarded: any exception is logged and swallowed, leaving the parser null so no
        // onConfigReady is sent and wavInfo is not updated.
        var waveHeaderParser: WaveHeaderParser? = null
        try {
            if (trimWaveHeader && inputStream != null) {
                waveHeaderParser = WaveHeaderParser(inputStream)
                Logger3.instance.logDebug("trimWaveHeader traceId:$traceId,:${waveHeaderParser.getHeader()}")
            }
        } catch (e: Exception) {
            Logger3.instance.logDebug("trimWaveHeader traceId:$traceId, Exception:$e")
        }

        if (waveHeaderParser != null) {
            val header = waveHeaderParser.getHeader()
            wavInfo = TtsGenerator.WavInfo(
                sampleRate = header.sampleRate,
                channelCount = header.numChannels.toInt(),
                bitsPerSample = header.bitsPerSample.toInt()
            )
            ttsListener?.onConfigReady(wavInfo!!)
        }
    }


    /**
     * Called from onResponse, so it blocks an OkHttp dispatcher thread until the body ends, fails
     * or is closed by stop().
     */
    fun readStream(traceId: String, inputStream: InputStream?) {
        trimWaveHeader(traceId, inputStream)
        try {
            val oneReadSize = bufferSize
            val oneReadBuffer = ByteArray(oneReadSize)

            while (true) {

                // A null stream yields -1 at once, so the loop ends immediately with zero bytes
                // delivered.
                var oneReadLength = if (inputStream != null) StreamUtils.read(
                    inputStream, oneReadBuffer, 0, oneReadBuffer.size
                ) else -1

                if (oneReadLength > 0) {
                    // Copied to an exactly sized array because oneReadBuffer is reused on the next
                    // read; e.g. a 500-byte read gives a 500-byte chunk and adds 500 to the total.
                    val resultBuffer = ByteArray(oneReadLength)
                    System.arraycopy(oneReadBuffer, 0, resultBuffer, 0, oneReadLength)
                    addBytes(oneReadLength.toLong())

                    callOnSuccess(resultBuffer, getTotalBytes(), false)
                } else {
                    // A read of 0 or -1 ends the loop; a normal stream therefore ends with two
                    // empty onData calls, first with isFinish false here, then with isFinish true
                    // from finally.
                    Logger3.instance.logDebugTagged(
                        TAG,
                        "readStream,oneReadSize:${oneReadSize},totalLength:${getTotalBytes()},HasInputStream:${inputStream != null}"
                    )
                    //数据读完
                    callOnSuccess(ByteArray(0), getTotalBytes(), isFinish = false)

                    break
                }
            }
        } catch (e: IOException) {
            // Only IOException, IllegalStateException and JsonIOException are reported; other
            // exceptions propagate after finally still sends the finish and closes the stream.
            e.printStackTrace()
            Logger3.instance.logWarnTagged(TAG, "readStream IOException:${e.localizedMessage}")
            get(e)

        } catch (e: IllegalStateException) {
            Logger3.instance.logWarnTagged(TAG, "readStream IllegalStateException:${e.localizedMessage}")
            get(e)

        } catch (e: JsonIOException) {
            Logger3.instance.logWarnTagged(TAG, "readStream Exception:${e.localizedMessage}")
            get(e)

        } finally {
            // Runs after success or failure. After a failure, callOnFailure has already nulled
            // ttsListener, so this finish reaches only the calculator, not the listener.
            callOnSuccess(ByteArray(0), getTotalBytes(), isFinish = true, tag = "readVoiceStream->final")

            // Closes only if the trace id is still registered; after stop() cleared the map, the
            // stream is not closed a second time.
            tryCloseStream(traceId, inputStream, "readVoiceStream")
        }

    }

    /**
     * Every chunk, empty ones included, goes to the calculator; synchronizing keeps onData from
     * the reader thread and the stop coroutine from interleaving with onError.
     */
    @Synchronized
    private fun callOnSuccess(data: ByteArray, totalLength: Long, isFinish:Boolean, tag:String = "") {
        getCalculator()?.upload(data)
        if(isFinish)
            Logger3.instance.logDebugTagged(TAG, "callOnSuccess data finish,totalByteSize:$totalLength,tag:$tag")
        this.ttsListener?.onData(data, totalLength, isFinish)
    }

    /**
     * Nulling the listener after onError means later callbacks of this request, including the
     * finish from readStream's finally, go nowhere until synthesize sets a new listener.
     */
    @Synchronized
    private fun callOnFailure(code: Int, msg: String, throwable: Throwable?) {
        Logger3.instance.logDebugTagged(TAG, "callOnFailure,code:$code,msg:$msg,throwable:${throwable?.localizedMessage}")
        ttsListener?.onError(code, msg, throwable)
        ttsListener = null
    }

    @Synchronized
    private fun tryCloseStream(traceId: String, inputStream: InputStream?, tag: String) {
        // Decided by the trace id's presence in inputStreamMap alone.
        val isStreamOpen = isStreamOpen(traceId, inputStream)
        Logger3.instance.logDebugTagged(
            TAG_STREAM,
            "tryCloseStreamWhenReadVoiceFinish ,traceId:$traceId,inputStream:${inputStream.hashCode()},isStreamOpen:$isStreamOpen,$tag"
        )
        if (isStreamOpen) {
            inputStream?.close()
            removeInputStream(traceId, inputStream)
        }
    }

    private fun removeInputStream(traceId: String, inputStream: InputStream?) {
        if(inputStreamMap.containsKey(traceId))
            inputStreamMap.remove(traceId)
        Logger3.instance.logDebugTagged(TAG_STREAM, "removeInputStream traceId:$traceId,inputStream:${inputStream.hashCode()},after size:${inputStreamMap.size}")
    }


    private fun isStreamOpen(traceId: String, inputStream: InputStream?): Boolean=inputStreamMap.containsKey(traceId)

    private fun putInputStream(traceId: String, inputStream: InputStream?) {
        inputStreamMap[traceId] = inputStream
        Logger3.instance.logDebugTagged(TAG_STREAM, "putInputStream traceId:$traceId,inputStream:${inputStream.hashCode()},after size:${inputStreamMap.size}")
    }

    /**
     * Drops read failures once stop() has run, since closing the stream during stop() makes the
     * read fail.
     */
    private fun get(e: Exception) {
        if(!stopped2){
            val p = toErrorPair(e)
            callOnFailure(p.first, p.second, e)
        }

    }

    /**
     * E.g. UnknownHostException makes isServerError return true and maps to 1000; a plain
     * IOException or SSLException returns false and maps to 1002.
     */
    private fun toErrorPair(throwable: Exception): Pair<Int, String> {
        return if (isServerError(throwable)){
            1000 to "网络异常"
        } else{
            1002 to "出错了"
        }
    }


    private fun generateFromHttp(
        text: String,
        voice: String,
        language: Int,
        extras: Map<String, Any?>,
    ) {
        // Reset so this request's failures are reported even after an earlier stop().
        stopped2 = false

        // The id is "ttsPlayer_watch_" plus milliseconds, so two requests started in the same
        // millisecond share an id and the later putCall replaces the earlier entry.
        val traceID = "ttsPlayer_${clientType}_${System.currentTimeMillis()}"
        val call = buildRequest(text, voice, language, traceID, extras)
        putCall(traceID, call)
        // The calculator is tagged with the text before any chunk is uploaded to it.
        getCalculator()?.setTag(text)

        call.enqueue(object : Callback {

            // Transport failures map through the same error table as read failures; a call
            // cancelled by stop() reports nothing.
            override fun onFailure(call: Call, throwable: IOException) {
                val p = toErrorPair(throwable)
                val code = p.first
                val msg = p.second
                Logger3.instance.logDebugTagged(
                    TAG_STREAM,
                    "aSynGenerateFromHttp onFailure traceID:$traceID,code:$code,msg:$msg,throwable:${throwable.localizedMessage},${Thread.currentThread().name}"
                )
                removeCall(traceID, call)
                if (!call.isCanceled()) callOnFailure(code=code, msg=msg, throwable=throwable)
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val msg = response.message
                val body: ResponseBody? = response.body
                // The branch depends only on the content-type header, not on the status code, so a
                // 200 reply with a JSON type is reported through onError.
                val isChunked = isAudioResponse(response)

                Logger3.instance.logDebugTagged(
                    TAG_STREAM,
                    "aSynGenerateFromHttp onResponse traceID:$traceID,code:$code,msg:$msg,body.contentLength:${body?.contentLength()},isChunked1:$isChunked,${Thread.currentThread().name}"
                )
                // The call is unregistered before reading, so from here stop() can reach this
                // request only through inputStreamMap.
                removeCall(traceID, call)
                if (isChunked) {
                    val inputStream = body?.byteStream()
                    // Registered before reading so stop() can close the stream mid-read, which
                    // ends the loop in readStream.
                    putInputStream(traceID, inputStream)
                    readStream(traceID, inputStream)
                } else {
                    val ttsResponse = parseResponse(body)
                    // Falls back from code to status to -1: {"status":401,"message":"x"} yields
                    // 401 and "x", and an unparsable body yields -1 and an empty message.
                    val tmp_code = ttsResponse?.code ?: ttsResponse?.status ?: -1
                    val tmp_msg = ttsResponse?.message ?: ""
                    callOnFailure(tmp_code, tmp_msg, null)
                }
            }

        })
    }

    open fun buildRequest(
        text: String,
        voice: String,
        language: Int,
        traceID: String,
        extras: Map<String, Any?>,
    ): Call {
        // language 3 (mixed Chinese and English) sends tts_type=1; every other value sends 0.
        val enCn = if (language == 3) 1L else 0L
        val params = TtsRequestData(
            resultType = "file",
            text = text,
            voice = voice,
            sampleRate = speed,
            volume = volume,
            ttsType = enCn
        )
        val gson = Gson()
        val fromJson1: JsonObject = gson.toJsonTree(params).asJsonObject
        // Extras are merged after the fixed fields, so a key equal to a serialized field name
        // replaces that field's value.
        if(extras.isNotEmpty()){
            extras.forEach { entry ->
                fromJson1.add(entry.key,gson.toJsonTree(entry.value))
            }
        }
        val paramsBodyJson = gson.toJson(fromJson1)

        // The path is appended without inserting a separator.
        val url: String = clientFactory.getHost() + "tts/v2"
        val body = paramsBodyJson.toRequestBody("application/json".toMediaTypeOrNull())

        // Credentials and the trace id travel as headers, so the server sees the same traceID that
        // is used as the local map key.
        val request = Request.Builder().url(url).post(body)
            .header("appkey", appKey)
            .header("appsecret", appSecret)
            .header("traceID", traceID)
            .build()
        val call = okHttpClient.newCall(request)
        Logger3.instance.logDebugTagged(
            TAG_STREAM,
            "aSynGenerateFromHttp traceID:$traceID,call:${call.hashCode()},${Thread.currentThread().name},json:$paramsBodyJson"
        )
        return call
    }



    /**
     * Reading the body as a string consumes it; only JsonSyntaxException is caught, so other read
     * errors propagate out of onResponse.
     */
    private fun parseResponse(responseBody: ResponseBody?): TtsResponse? {
        return try {
            val gson = Gson()
            val json = responseBody?.string()
            gson.fromJson(json, TtsResponse::class.java)
        } catch (e: JsonSyntaxException) {
            Logger3.instance.logWarnTagged(TAG, "parseResponse:${e.printStackTrace()}")
            null
        }
    }


    private fun putCall(traceId: String, call: Call) {
        callMap[traceId] = call
        Logger3.instance.logDebugTagged(
            TAG_STREAM,
            "putCall:$traceId,call:${call.hashCode()},after callMap.size:${callMap.size}"
        )
    }

    private fun hasCalls(): Boolean = callMap.size > 0

    private fun hasInputStreams(): Boolean = inputStreamMap.size > 0

    /**
     * OkHttp header lookup ignores case, but the value must match exactly, so a type carrying
     * parameters such as a charset is not treated as audio.
     */
    private fun isAudioResponse(resp: Response): Boolean {
        logHeaders(resp)
        val contentType = resp.headers["content-type"]
        return contentType == getContentType()
    }

    //eg. content-type:audio/mpeg
    open fun getContentType(): String {
        return "audio/mpeg"
    }

    override fun stop() {
        Logger3.instance.logDebugTagged(
            TAG_STREAM,
            "stop -> call.cancel, call.size:${callMap.size},inputStream.size:${inputStreamMap.size}"
        )
        // Set before the cleanup so read errors caused by closing streams are not reported through
        // get(). onFailure in generateFromHttp skips cancelled calls, so a cancelled call reports no
        // error.
        this.stopped2 = true
        // Calls are cancelled and streams closed before stop() returns; only the finish callback
        // runs in a coroutine, and it goes to the listener that was set when stop() was called.
        val listener = ttsListener
        // -1000 in place of a byte count marks a finish caused by stop() rather than by the end of
        // data.
        cancelAllCalls()
        closeAllStreams()
        GlobalScope.launch {
            if (ttsListener === listener) {
                callOnSuccess(ByteArray(0), -1000,isFinish = true, tag="stop")
            } else {
                // This direct call skips the calculator upload and the instance lock that
                // callOnSuccess applies.
                listener?.onData(ByteArray(0), -1000, true)
            }
        }


    }

    /**
     * Not synchronized; ConcurrentHashMap iteration tolerates callbacks removing entries at the
     * same time.
     */
    private fun cancelAllCalls() {
        if (hasCalls()) {
            callMap.forEach { entry ->
                entry.value.cancel()
                Logger3.instance.logDebugTagged(
                    "OnlineTtsGenerator", "callMap cancel Call , traceId:${entry.value}" +
                            ",call ${entry.key}"
                )
            }
            callMap.clear()
        }
    }

    @Synchronized
    private fun closeAllStreams() {
        if (hasInputStreams()) {
            inputStreamMap.forEach { entry ->
                val inputStream = entry.value
                Logger3.instance.logDebugTagged(
                    TAG_STREAM,
                    "close stream 4 traceId:${entry.key}" +
                            ",inputStream ${inputStream.hashCode()}"
                )
                // runCatching swallows close errors so every remaining stream gets closed and the
                // map is still cleared.
                inputStream?.let { runCatching { it.close() } }
            }
            inputStreamMap.clear()
            Logger3.instance.logDebugTagged(TAG_STREAM, "clear inputStreamMap all items")
        }
    }

    open fun createOkHttpClient(): OkHttpClient = clientFactory.create()

    // true unless the throwable is one of the network-layer exceptions (SSL errors count as server errors)
    private fun isServerError(throwable: Throwable): Boolean {
        // Returns true for the listed network exceptions and false for all others; SSLException is
        // not a subtype of any listed class, so the inner check never matches and SSL errors
        // return false. E.g. SocketTimeoutException sets isNoNetwork, isServerError becomes false,
        // and the method returns true.
        val isNoNetwork =
            throwable is SocketException || throwable is HttpRetryException
                    || throwable is MalformedURLException || throwable is ProtocolException
                    || throwable is SocketTimeoutException || throwable is UnknownHostException
                    || throwable is UnknownServiceException || throwable is URISyntaxException

        val isServerError = if (isNoNetwork) {
            throwable is SSLException
        } else {
            true
        }
        return false == isServerError
    }

    companion object {
        /**
         * TAG marks general events, TAG_STREAM marks the lifecycle of calls and streams.
         */
        const val TAG = "OnlineTtsGenerator"
        const val TAG_STREAM = "tag_track_quest_stream"
    }
}

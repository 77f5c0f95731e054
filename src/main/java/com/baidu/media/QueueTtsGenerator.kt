/*
 * Splits a text into language pieces and synthesizes them one after another through a wrapped
 * engine, keeping synthesis only a bounded number of pieces ahead of playback. synthesize() parses
 * the text and posts a message to a main-looper Handler. That Handler runs generateCurrentPiece(),
 * which launches a coroutine that suspends in doGenerate() until the engine reports finish or
 * error for that piece. Engine data reaches the caller's listener as one stream with a running
 * byte total, and pieces record that total, so they hold cumulative end offsets. reportBytes()
 * maps played bytes to a piece and, with piece completion, decides whether the next piece is
 * generated; the stopped flag, set by stop() or an error, ends further queuing.
 */
package com.baidu.media

import com.baidu.media.TtsGenerator.TtsListener
import com.baidu.media.TtsGenerator.WavInfo

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.syronix.iot.ttsplayer.bean.SdkResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class QueueTtsGenerator(builder: Builder) : AbstractTtsEngine() {

    private var textSplitter: TextParser = LanguageSeparator()
    /**
     * Pieces from the last synthesize() call, in order; their bytes fields are cumulative totals
     * over all earlier pieces, which findPlayingIndex relies on.
     */
    val pieces: MutableList<TextPiece> = mutableListOf()
    private var maxCacheDelta: Int = 1//比合成index多缓存1个音频，总共缓存两个音频
    var language: Int = 0
        private set
    private var voice: String = ""
    var extras: Map<String, Any?>? = null
        private set
    var listener: TtsListener? = null
        private set
    /**
     * Index of the piece being played; -1 until reportBytes maps a played count to a piece, and
     * again whenever the count matches no piece.
     */
    private var playingIndex = -1
    /**
     * Piece that generateCurrentPiece() works on; it advances only when the previous piece
     * finishes, and never past the last piece.
     */
    private var cachingIndex = 0
    /**
     * Continuation of the doGenerate() call in flight; it is cleared after being resumed, so later
     * engine callbacks cannot resume it twice.
     */
    var resultCallback: CancellableContinuation<TtsResult>? = null
    var ttsEngine: TtsGenerator = RetryTtsGenerator()
        private set

    init {
        textSplitter = builder.textSplitter
        ttsEngine = builder.ttsEngine
    }

    private val currentCachingIndex: Int
        get() = cachingIndex
    /**
     * Last logged values of the two cache conditions; they only decide when to log a change, not
     * whether to generate.
     */
    private var cachedEnough: Boolean = false
    private var readyForCache: Boolean = false

    sealed class TtsResult {
        data class Error(val code: Int, val msg: String, val throwable: Throwable?) : TtsResult()
        data class Success(val cacheSize: Long, val isFinish: Boolean) : TtsResult()
    }

    enum class Language {
        En, Ch, Mix
    }

    /**
     * bytes becomes the stream-wide running total once this piece produces data; state moves from
     * Idle to Caching to Cached as its synthesis progresses.
     */
    data class TextPiece(
        val index: Int,
        val text: String,
        var bytes: Long,
        val type: Language,
        val voice: String,
        var state: PieceState
    )

    enum class PieceState {
        Idle, Caching, Cached
    }

    companion object {
        private const val handlerCacheTtsWhat = 0
    }

    /**
     * Bound to the main looper, so generateCurrentPiece() runs on the main thread while the
     * synthesis itself runs in a Default-dispatcher coroutine.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                handlerCacheTtsWhat -> {
                    generateCurrentPiece()
                }
            }
        }
    }

    private fun sendGenerateTtsMsg() {
        TtsLogger.logDebugTagged("tts_queue_log", "sendGenerateTtsMsg")
        // Dropping a pending message first collapses triggers in quick succession into a single
        // generation attempt.
        handler.removeMessages(handlerCacheTtsWhat)
        handler.sendEmptyMessage(handlerCacheTtsWhat)
    }

    /**
     * With maxCacheDelta 1: caching 2 and playing 0 give 2 > 1, which is enough; caching 1 and
     * playing 0 give 1, so piece 1 may be generated. Playing -1 with caching 1 also counts as
     * enough.
     */
    private fun isCachedEnough(cacingIndex: Int, playingIndex: Int): Boolean {
        return cacingIndex - playingIndex > maxCacheDelta
    }

    private fun updateCachedBytes(index: Int, bytes: Long, isFinish: Boolean) {
        updateCachingIndex(index)
        val textPiece = pieces[index]
        textPiece.bytes = bytes
        // Intermediate data keeps the piece Caching, so generateCurrentPiece ignores it until it
        // finishes.
        textPiece.state = if (isFinish) PieceState.Cached else PieceState.Caching
        if (isFinish) {
            TtsLogger.logDebugTagged("tts_queue_log", "updateCachedBytes4Text,index:${index},数据量(Bytes):${bytes},isFinish:${isFinish}")
            // Only a piece with a successor advances the caching index; after the last piece,
            // cachingIndex stays on it, and since it is Cached it is never ready again.
            if (index <= pieces.size - 2) {
                onPieceCacheFinished(index, index + 1)
            }
        }
    }

    private fun updateCachingIndex(targetIndex: Int) {
        if (targetIndex != cachingIndex) {
            cachingIndex = targetIndex
            TtsLogger.logDebugTagged("tts_queue_log", "update Current Caching index:$targetIndex")
        }
    }

    private fun isReadyForCache(): Boolean {
        // The caching piece must be Idle, which excludes pieces in progress or done; the check
        // also fails once stop() or an error has set stopped.
        return !stopped && cachingIndex <= pieces.size - 1 && pieces[cachingIndex].state == PieceState.Idle
    }

    private fun updateCacheStatus(cacheIndex: Int, playIndex: Int, reason: String) {
        val newCachedEnough = isCachedEnough(cacheIndex, playIndex)
        val newReady4Cache = isReadyForCache()
        val shouldCacheNext = !newCachedEnough && newReady4Cache
        if (cachedEnough != newCachedEnough || readyForCache != newReady4Cache) {
            cachedEnough = newCachedEnough
            readyForCache = newReady4Cache
            TtsLogger.logDebugTagged("tts_queue_log", "shouldCacheNext=$shouldCacheNext,[isCachedEnough=$newCachedEnough,ready4Cache=$newReady4Cache]:" +
                    "(caching:$cacheIndex,playing:$playIndex,maxCacheDelta:$maxCacheDelta),$reason")
        }
        // Sent even when the logged flags are unchanged, so every progress report that finds room
        // ahead of playback retries generation.
        if (shouldCacheNext) sendGenerateTtsMsg()
    }

    private fun resetStates() {
        TtsLogger.logDebug("resetStates")
        resetBytes()
        cachedEnough = false
        readyForCache = false
        // Cleared so a new synthesize() call can generate again after stop() or an error.
        stopped = false
    }

    private fun onPieceCacheFinished(curPiece: Int, nextPiece: Int) {
        updateCachingIndex(nextPiece)
        val textPiece = pieces[nextPiece]
        // Setting 1 here gives this piece the range previous total + 1 to 1, which is empty while
        // the previous total is at least 1. findPlayingIndex therefore cannot match it before its
        // own data arrives.
        textPiece.bytes = 1
        updateCacheStatus(cachingIndex, playingIndex, "Piece($curPiece) cache finish")
    }

    // Piece bytes are cumulative totals, so each piece covers the range after the previous piece's bytes.
    private fun findPlayingIndex(playedBytes: Long): Int {
        // Example: bytes [4000, 9000, 1] and playedBytes 5000. Piece 0 covers 0..4000, which
        // misses. Piece 1 covers 4001..9000, which matches, so index 1. A count past every range
        // gives -1.
        val index = pieces.indices.indexOfFirst { i ->
            val startBytes = pieces.getOrNull(i - 1)?.bytes ?: -1L
            val endBytes = pieces[i].bytes
            (startBytes + 1) <= playedBytes && playedBytes <= endBytes
        }
        if (playingIndex != index) {
            playingIndex = index
            val builder = StringBuffer()
            builder.append("${index},")
            builder.append(" playedBytes:${playedBytes},")
            builder.append("VoiceBytesSequence:[")
            pieces.forEach { builder.append("${it.bytes},") }
            builder.append("]")
            TtsLogger.logDebugTagged("tts_queue_log", "update Current Playing Index :$builder")
        }
        return index;
    }

    /**
     * Suspends until the engine reports an error or this piece's final data; earlier onData chunks
     * only update totals.
     */
    private suspend fun doGenerate(index: Int, isLastPiece: Boolean, text: String, language: Int, voice: String, extras: Map<String, Any?>) =
            suspendCancellableCoroutine<TtsResult> {
                TtsLogger.logDebugTagged("tts_queue_log", "doGenerate--->,isLastPiece:${isLastPiece},text:$text")
                resultCallback = it
                ttsEngine.synthesize(text, language, voice, extras, object : TtsListener {
                    override fun onError(code: Int, msg: String, exception: Throwable?) {
                        listener?.onError(code, msg, exception)
                        TtsLogger.logDebugTagged("tts_queue_log", "generateTts- onFail-->$code,msg:$msg")
                        resultCallback?.resume(TtsResult.Error(code, msg, exception)) { }
                        resultCallback = null
                    }

                    override fun onData(data: ByteArray, cacheSize: Long, isFinish: Boolean) {
                        addBytes(data.size.toLong())
                        // The caller sees one stream: the size passed is the running total across
                        // pieces, and finish is true only for the last piece's final chunk.
                        listener?.onData(data, getTotalBytes(), isLastPiece && isFinish)
                        TtsLogger.logDebug("generateTts--->$cacheSize,isFinish:$isFinish")
                        // A negative cacheSize skips recording the piece's bytes and state, though
                        // the data still goes to the listener.
                        if (cacheSize >= 0) {
                            updateCachedBytes(index, getTotalBytes(), isFinish)
                        }
                        if (isFinish) {
                            resultCallback?.resume(TtsResult.Success(cacheSize, isFinish)) { }
                            resultCallback = null
                        }
                    }

                    override fun onConfigReady(config: WavInfo) {
                        listener?.onConfigReady(config)
                    }
                })
            }

    /**
     * Replaces any previous piece list, resets state, and starts with piece 0; later pieces are
     * queued by progress reports and piece completions.
     */
    override fun synthesize(text: String, language: Int, voice: String, extras: Map<String, Any?>, listener: TtsListener) {
        resetStates()

        with(TtsLogger) {
            logDebugTagged("tts_queue_log", "")
            logDebugTagged("tts_queue_log", "separateText ------------------------------------------------")
            logDebugTagged("tts_queue_log", "separateText language:$language,voice:$voice,text:$text")
            pieces.clear()
            pieces.addAll(textSplitter.parse(text))
            updateCachingIndex(0)
            this@QueueTtsGenerator.language = language
            this@QueueTtsGenerator.voice = voice
            this@QueueTtsGenerator.extras = extras
            logDebugTagged("tts_queue_log", "queue.size:${pieces.size}")
            pieces.forEach { logDebugTagged("tts_queue_log", "index:${it.index},TextPiece:${it.text}") }
            logDebugTagged("tts_queue_log", "separateText ------------------------------------------------")
            logDebugTagged("tts_queue_log", "")
        }

        this.listener = listener
        sendGenerateTtsMsg()
    }

    override fun init(bufferSize: Int): SdkResult = ttsEngine.init()

    override fun reportBytes(bytes: Long) {
        // Each progress report refreshes the playing index before deciding whether another piece
        // may be generated.
        updateCacheStatus(currentCachingIndex, findPlayingIndex(bytes), "onProgress")
    }

    @Synchronized
    fun generateCurrentPiece() {
        val textPiece = pieces[cachingIndex]
        // Prevents the same piece from being started twice when messages arrive while its
        // synthesis is still running.
        if (textPiece.state == PieceState.Caching) {
            TtsLogger.logWarn("textPiece is already caching,just ignore,index:${textPiece.index},${textPiece.text}")
            return
        }
        textPiece.state = PieceState.Caching
        TtsLogger.logDebugTagged("tts_queue_log", "合成第${cachingIndex}个片段,合成内容:${textPiece.text},(${textPiece.state}),mStopped:${stopped}")
        GlobalScope.launch(Dispatchers.Default) {
            val result = doGenerate(cachingIndex, cachingIndex == pieces.size - 1,
                    textPiece.text,
                    if (textPiece.type == Language.Mix) 3 else language,
                    textPiece.voice,
                    extras ?: emptyMap()
            )
            if (result is TtsResult.Error) {
                TtsLogger.logDebugTagged("tts_queue_log", "result is TtsResult.Error,just return")
                // Setting stopped makes isReadyForCache false, so no later piece is queued after a
                // failed one.
                stopped = true
                return@launch
            }
            if (stopped) {
                TtsLogger.logDebugTagged("tts_queue_log", "mStopped = true,just return")
                return@launch
            }
        }
    }

    override fun stop() {
        TtsLogger.logDebugTagged("tts_queue_log", "stop")
        stopped = true
        // The flag halts queuing of further pieces, and the wrapped engine is told to stop as
        // well.
        ttsEngine?.stop()
    }


    /**
     * Holds fixed default collaborators; the generator's init block copies them over its own field
     * initial values.
     */
    class Builder {
        internal val textSplitter: TextParser = LanguageSeparator()
        internal val ttsEngine: TtsGenerator = RetryTtsGenerator()
        fun build() = QueueTtsGenerator(this)
    }

}

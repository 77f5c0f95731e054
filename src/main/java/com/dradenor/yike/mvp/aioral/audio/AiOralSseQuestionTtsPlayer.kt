/*
 * Plays a question's text-to-speech audio from a streamed voice-chat response, and reports
 * subtitles, completion or errors to a listener on the main thread. `prepare` can start the
 * request early on `collectExecutor`, buffering events in a queue. `play` runs on `executor` and
 * either drains that queue or makes a live request, writing PCM chunks to the audio player. Each
 * prepare, unmatched play, stop and release bumps `playSession`, and all background work and
 * posted callbacks carry the session number they started with. Work whose session is no longer
 * current drops its results, and `lifecycleLock` guards the session and prepared-state changes.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.os.Handler
import android.os.Looper
import com.dradenor.yike.mvp.aioral.api.AiOralRequestMapper
import com.baidu.media.TaggedLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 基于语音对话流式响应实现的读题 TTS。
 *
 * 播放在后台线程执行，请求事件会在后台线程解析；本播放器转发给
 * listener 前会切回主线程回调。
 */
class AiOralSseQuestionTtsPlayer(
    private val voiceChatStream: AiOralVoiceChatStream,
    internal val audioPlayer: AiOralQuestionAudioPlayer = AiOralPcmAudioPlayer(),
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
    private val collectExecutor: ExecutorService = Executors.newSingleThreadExecutor(),
    private val mainPoster: ((() -> Unit) -> Unit)? = null
) : AiOralQuestionTtsPlayer {
    /**
     * Created lazily, so no main-thread handler is built when `mainPoster` is supplied.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val stopped = AtomicBoolean(false)
    private val released = AtomicBoolean(false)
    /**
     * Increments make any captured older value stale; `isSessionActive` compares against it.
     */
    private val playSession = AtomicInteger(0)
    private val lifecycleLock = Any()
    /**
     * Volatile because the executor threads read it without holding `lifecycleLock`.
     */
    @Volatile
    private var preparedState: PreparedState? = null

    /**
     * Starts fetching the question audio ahead of `play`, without playing it. A later `play` with
     * the same `requestId` and no session change in between consumes the buffered events.
     */
    override fun prepare(request: AiOralQuestionTtsRequest) {
        val state = synchronized(lifecycleLock) {
            if (released.get()) {
                return
            }
            // Clears a previous `stop` so the new session counts as active.
            stopped.set(false)
            val session = playSession.incrementAndGet()
            // Replacing the state sends `Invalidated` to any older queue, so a `play` blocked on
            // it returns.
            PreparedState(
                requestId = request.requestId,
                session = session,
                events = LinkedBlockingQueue()
            ).also(::replacePreparedStateLocked)
        }
        try {
            collectExecutor.execute {
                runCatching {
                    // The task may run after a later prepare, play or stop has already superseded
                    // this state.
                    if (!isPreparedStateActive(state)) {
                        return@execute
                    }
                    log("[TTS] 提前请求读题 TTS requestId=${request.requestId}, tid=${request.tid}")
                    val voiceChatRequest = AiOralRequestMapper.toReadQuestionRequest(
                        request.requestId,
                        request.tid,
                        request.lessonId,
                        request.courseId,
                        request.examType,
                        request.examId
                    )
                    // Blocks this thread until the stream ends, and events are queued only while
                    // this state is still current.
                    val terminal = voiceChatStream.collect(voiceChatRequest) { event ->
                        if (isPreparedStateActive(state)) {
                            state.events.put(PreparedEvent.Data(event))
                        }
                    }
                    // The terminal event lets the consumer in `consumePreparedEvents` leave its
                    // loop.
                    if (isPreparedStateActive(state)) {
                        state.events.put(PreparedEvent.Completed(terminal))
                    }
                }.onFailure { error ->
                    if (isPreparedStateActive(state)) {
                        state.events.put(PreparedEvent.Failed(error))
                    }
                }
            }
        } catch (_: RejectedExecutionException) {
            // With the pool shut down, the state is dropped so it cannot be matched by `play`.
            clearPreparedState(state)
            log("[TTS] 忽略已关闭线程池的提前请求 requestId=${request.requestId}")
        }
    }

    /**
     * Streams and plays the question audio on `executor`; the listener gets subtitles and exactly
     * one of `onCompleted` or `onError`, unless the session ends first.
     */
    override fun play(request: AiOralQuestionTtsRequest, listener: AiOralQuestionTtsPlayer.Listener) {
        val session = synchronized(lifecycleLock) {
            if (released.get()) {
                return
            }
            stopped.set(false)
            val prepared = preparedState
            // Example: `prepare(A)` set the session to 5, so `play(A)` keeps 5 and reuses the
            // buffer. `play(B)` instead invalidates it, cancels the stream and moves to 6.
            if (prepared?.requestId == request.requestId && prepared.session == playSession.get()) {
                prepared.session
            } else {
                invalidatePreparedStateLocked()
                cancelVoiceChat()
                playSession.incrementAndGet()
            }
        }
        try {
            executor.execute {
                if (!isSessionActive(session)) {
                    return@execute
                }
                // Shared with the drain callback so that only the first terminal callback reaches
                // the listener.
                val terminalDelivered = AtomicBoolean(false)
                runCatching {
                    log("[TTS] 开始播放读题 TTS requestId=${request.requestId}, tid=${request.tid}")
                    // Set once an error event has already been reported to the listener
                    var terminalHandled = false
                    // Sum of the durations returned for each written chunk; it decides the drain
                    // path in `scheduleCompletedAfterAudioDrained`.
                    var playedAudioDurationMillis = 0L
                    // Subtitles keyed by audio id, held until the matching audio chunk has been
                    // written.
                    val audioTextsBySeq = LinkedHashMap<String, AiOralVoiceChatEvent.AudioText>()
                    val receivedPcmSeqs = LinkedHashSet<String>()
                    val voiceTextBuilder = StringBuilder()
                    var hasMeaningfulEvent = false

                    val terminal = collectPreparedOrLive(request, session) { event ->
                        when (event) {
                            is AiOralVoiceChatEvent.AudioText -> {
                                audioTextsBySeq[event.audioId] = event
                            }

                            is AiOralVoiceChatEvent.Text -> voiceTextBuilder.append(event.text)

                            is AiOralVoiceChatEvent.AudioChunk -> {
                                // Only audio counts here. An end that arrives after audio is
                                // treated as success; an end after only text is an error.
                                hasMeaningfulEvent = true
                                receivedPcmSeqs.add(event.chunkId)
                                // The predicate lets the player stop writing once this session is
                                // no longer active.
                                playedAudioDurationMillis += audioPlayer.playBase64Pcm(event.data) { isSessionActive(session) }
                                // The subtitle of a chunk is shown once its audio is written.
                                audioTextsBySeq.remove(event.chunkId)?.let { audioText ->
                                    post(session) { listener.onAudioText(audioText.text) }
                                }
                            }

                            is AiOralVoiceChatEvent.Control -> Unit
                            // A spam result also counts, so an `Eof` after it is not treated as an
                            // error.
                            AiOralVoiceChatEvent.Spam -> hasMeaningfulEvent = true

                            is AiOralVoiceChatEvent.Error -> {
                                // Prevents `onCompleted` from being scheduled after the stream
                                // ends.
                                terminalHandled = true
                                // Audio is stopped and the error reported only if this play still
                                // owns the session.
                                if (stopAudioIfSessionActive(session)) {
                                    postTerminal(session, terminalDelivered) {
                                        listener.onError(event.message)
                                    }
                                }
                            }
                        }
                    }.toThrowable(hasMeaningfulEvent)
                    // Thrown into `onFailure` below, which reports it as the listener error.
                    if (terminal != null) {
                        throw terminal
                    }
                    if (!terminalHandled && isSessionActive(session)) {
                        scheduleCompletedAfterAudioDrained(
                            request = request,
                            listener = listener,
                            session = session,
                            terminalDelivered = terminalDelivered,
                            playedAudioDurationMillis = playedAudioDurationMillis
                        )
                    }
                }.onFailure { error ->
                    if (!stopAudioIfSessionActive(session)) {
                        return@onFailure
                    }
                    // Falls back to the exception's class name when it carries no message.
                    val message = error.message ?: error::class.java.simpleName
                    log("[ERROR] 读题 TTS 失败 error=$message")
                    postTerminal(session, terminalDelivered) {
                        listener.onError(message)
                    }
                }
            }
        } catch (_: RejectedExecutionException) {
            log("[TTS] 忽略已关闭线程池的播放请求 requestId=${request.requestId}")
        }
    }

    /**
     * Ends the current session so all pending work and posted callbacks for it become no-ops.
     * Preparing or playing again later starts a fresh session.
     */
    override fun stop() {
        synchronized(lifecycleLock) {
            if (released.get()) {
                return
            }
            stopped.set(true)
            playSession.incrementAndGet()
            invalidatePreparedStateLocked()
            cancelVoiceChat()
            stopAudio()
        }
        log("[TTS] 停止读题 TTS")
    }

    /**
     * Only the first call proceeds; afterwards every public method returns immediately.
     */
    override fun release() {
        if (!released.compareAndSet(false, true)) {
            return
        }
        synchronized(lifecycleLock) {
            stopped.set(true)
            playSession.incrementAndGet()
            invalidatePreparedStateLocked()
            cancelVoiceChat()
            releaseAudio()
        }
        // `shutdownNow` interrupts workers, which can end a thread blocked in `poll` or `take` on
        // a prepared queue.
        executor.shutdownNow()
        collectExecutor.shutdownNow()
        log("[TTS] 释放读题 TTS")
    }

    /**
     * Prefers the prepared buffer when it belongs to this request and session. It waits at most
     * `PREPARED_FIRST_EVENT_WAIT_MS` for the first buffered event, otherwise it abandons the
     * buffer and makes a live request.
     */
    private fun collectPreparedOrLive(
        request: AiOralQuestionTtsRequest,
        session: Int,
        onEvent: (AiOralVoiceChatEvent) -> Unit
    ): AiOralVoiceChatTerminal {
        val prepared = preparedState
        if (prepared?.requestId == request.requestId && prepared.session == session) {
            log("[TTS] 命中提前请求的读题 TTS，等待首个事件 requestId=${request.requestId}")
            // Returns null after the timeout if the early request has produced nothing yet.
            val firstEvent = prepared.events.poll(PREPARED_FIRST_EVENT_WAIT_MS, TimeUnit.MILLISECONDS)
            // stop or release may have happened during the wait.
            if (!isSessionActive(session)) {
                return AiOralVoiceChatTerminal.CancelledLocal
            }
            if (firstEvent != null) {
                log("[TTS] 消费提前请求的读题 TTS requestId=${request.requestId}, firstEvent=${firstEvent.logName()}")
                return consumePreparedEvents(
                    firstEvent = firstEvent,
                    queue = prepared.events,
                    session = session,
                    onEvent = onEvent
                ).also {
                    // Cleared only if still the same state, so a newer prepare is not removed.
                    clearPreparedState(prepared)
                }
            }
            log(
                "[TTS] 提前请求首个事件等待超时，改走实时请求 requestId=${request.requestId}, " +
                    "timeoutMillis=$PREPARED_FIRST_EVENT_WAIT_MS"
            )
            clearPreparedState(prepared)
            // Cancels the slow early request before the live request uses the same
            // `voiceChatStream`; skipped when a stop already cancelled it.
            cancelVoiceChatIfSessionActive(session)
        }

        return if (isSessionActive(session)) collectLive(request, session, onEvent) else AiOralVoiceChatTerminal.CancelledLocal
    }

    /**
     * Makes a fresh request and forwards events only while the session is active. If the session
     * ended during collection the result is reported as `CancelledLocal` instead of the stream's
     * terminal.
     */
    private fun collectLive(
        request: AiOralQuestionTtsRequest,
        session: Int,
        onEvent: (AiOralVoiceChatEvent) -> Unit
    ): AiOralVoiceChatTerminal {
        log("[TTS] 未命中提前请求缓存，实时请求读题 TTS requestId=${request.requestId}, tid=${request.tid}")
        val voiceChatRequest = AiOralRequestMapper.toReadQuestionRequest(
            request.requestId,
            request.tid,
            request.lessonId,
            request.courseId,
            request.examType,
            request.examId
        )
        return voiceChatStream.collect(voiceChatRequest) { event ->
            if (isSessionActive(session)) {
                onEvent(event)
            }
        }.let { terminal ->
            if (isSessionActive(session)) terminal else AiOralVoiceChatTerminal.CancelledLocal
        }
    }

    private fun cancelVoiceChatIfSessionActive(session: Int) {
        synchronized(lifecycleLock) {
            if (isSessionActive(session)) {
                cancelVoiceChat()
            }
        }
    }

    /**
     * Replays buffered events in order, blocking on `take` for events the collector has not
     * produced yet. `Completed` returns the stream's terminal, `Failed` rethrows the collector's
     * error, and `Invalidated` or an ended session yields `CancelledLocal`.
     */
    private fun consumePreparedEvents(
        firstEvent: PreparedEvent,
        queue: LinkedBlockingQueue<PreparedEvent>,
        session: Int,
        onEvent: (AiOralVoiceChatEvent) -> Unit
    ): AiOralVoiceChatTerminal {
        var event: PreparedEvent = firstEvent
        while (isSessionActive(session)) {
            when (val current = event) {
                is PreparedEvent.Data -> onEvent(current.value)
                is PreparedEvent.Completed -> return current.terminal
                is PreparedEvent.Failed -> throw current.error
                PreparedEvent.Invalidated -> return AiOralVoiceChatTerminal.CancelledLocal
            }
            event = queue.take()
        }
        return AiOralVoiceChatTerminal.CancelledLocal
    }

    private fun replacePreparedStateLocked(state: PreparedState) {
        invalidatePreparedStateLocked()
        preparedState = state
    }

    /**
     * Offering `Invalidated` wakes a consumer waiting on the old queue before the reference is
     * dropped.
     */
    private fun invalidatePreparedStateLocked() {
        preparedState?.events?.offer(PreparedEvent.Invalidated)
        preparedState = null
    }

    /**
     * Compared by identity, so an equal-valued newer state does not count.
     */
    internal fun isPreparedStateActive(state: PreparedState): Boolean {
        return preparedState === state && isSessionActive(state.session)
    }

    internal fun isSessionActive(session: Int): Boolean {
        return !released.get() && !stopped.get() && playSession.get() == session
    }

    private fun clearPreparedState(state: PreparedState) {
        synchronized(lifecycleLock) {
            clearPreparedStateLocked(state)
        }
    }

    private fun clearPreparedStateLocked(state: PreparedState) {
        if (preparedState === state) {
            preparedState = null
        }
    }

    /**
     * Checks the session both before posting and again on the main thread, because stop or a new
     * play can happen while the block is queued.
     */
    internal fun post(session: Int, block: () -> Unit) {
        if (!isSessionActive(session)) {
            return
        }
        val sessionBlock = {
            if (isSessionActive(session)) {
                block()
            }
        }
        val poster = mainPoster
        if (poster != null) {
            poster(sessionBlock)
        } else {
            mainHandler.post(sessionBlock)
        }
    }

    /**
     * The flag is claimed only while the session is active, so a stale attempt does not block a
     * later valid one.
     */
    internal fun postTerminal(
        session: Int,
        terminalDelivered: AtomicBoolean,
        block: () -> Unit
    ) {
        if (!isSessionActive(session)) {
            return
        }
        if (terminalDelivered.compareAndSet(false, true)) {
            post(session, block)
        }
    }

    /**
     * Audio between 1 and 299 ms skips waiting for playback to drain and completes at once. For
     * example, 250 ms completes immediately, while 500 ms or 0 ms goes through
     * `waitUntilPlaybackComplete` with a 30 s limit.
     */
    private fun scheduleCompletedAfterAudioDrained(
        request: AiOralQuestionTtsRequest,
        listener: AiOralQuestionTtsPlayer.Listener,
        session: Int,
        terminalDelivered: AtomicBoolean,
        playedAudioDurationMillis: Long
    ) {
        if (playedAudioDurationMillis in 1 until MIN_VALID_AUDIO_DURATION_MS) {
            if (stopAudioIfSessionActive(session)) {
                log(
                    "[TTS] 读题 TTS 音频过短，跳过 AudioTrack drain requestId=${request.requestId}, " +
                        "durationMillis=$playedAudioDurationMillis"
                )
                postTerminal(session, terminalDelivered) {
                    listener.onCompleted()
                }
            }
            return
        }
        log("[TTS] 读题 TTS 数据流完成，等待 AudioTrack 播放完成 requestId=${request.requestId}")
        // The callback completes only if the session is still this one, so a stop during the wait
        // suppresses `onCompleted`.
        audioPlayer.waitUntilPlaybackComplete(MAX_AUDIO_DRAIN_WAIT_MS) {
            if (!stopAudioIfSessionActive(session)) {
                return@waitUntilPlaybackComplete
            }
            log("[TTS] 读题 TTS 完成 requestId=${request.requestId}")
            postTerminal(session, terminalDelivered) {
                listener.onCompleted()
            }
        }
    }

    /**
     * Exceptions are caught and logged so stop, release and session switches always finish their
     * remaining steps.
     */
    private fun cancelVoiceChat() {
        try {
            voiceChatStream.cancel()
        } catch (error: Exception) {
            log("[ERROR] 取消读题 TTS 请求失败 error=${error.message}")
        }
    }

    private fun releaseAudio() {
        try {
            audioPlayer.release()
        } catch (error: Exception) {
            log("[ERROR] 释放读题音频失败 error=${error.message}")
        }
    }

    private fun stopAudio() {
        try {
            audioPlayer.stop()
        } catch (error: Exception) {
            log("[ERROR] 停止读题音频失败 error=${error.message}")
        }
    }

    /**
     * Runs under the lock so that stop or release cannot interleave. The return value gates
     * whether the caller may report a terminal callback.
     */
    internal fun stopAudioIfSessionActive(session: Int): Boolean {
        synchronized(lifecycleLock) {
            if (!isSessionActive(session)) {
                return false
            }
            stopAudio()
            return true
        }
    }

    /**
     * `Done` and `Finish` mean success. `Eof` counts as success only after audio or spam was seen,
     * and every other terminal becomes an exception for `onFailure`.
     */
    private fun AiOralVoiceChatTerminal.toThrowable(hasBusinessEvent: Boolean): Throwable? {
        return when (this) {
            AiOralVoiceChatTerminal.Done,
            AiOralVoiceChatTerminal.Finish -> null
            AiOralVoiceChatTerminal.Eof -> {
                if (hasBusinessEvent) {
                    null
                } else {
                    IllegalStateException("question tts incomplete eof")
                }
            }
            AiOralVoiceChatTerminal.CancelledLocal -> IllegalStateException("question tts cancelled locally")
            AiOralVoiceChatTerminal.Timeout -> IllegalStateException("voicechat progress timeout")
            is AiOralVoiceChatTerminal.ParseError -> throwable
            is AiOralVoiceChatTerminal.NetworkError -> throwable
            is AiOralVoiceChatTerminal.ErrorEvent -> IllegalStateException(message)
        }
    }

    /**
     * Logging failures are swallowed so they cannot break playback.
     */
    internal fun log(message: String) {
        runCatching { L.e(TAG, message) }
    }

    /**
     * Ties a request's buffered events to the session that was current when `prepare` ran.
     */
    data class PreparedState(
        val requestId: String,
        val session: Int,
        val events: LinkedBlockingQueue<PreparedEvent>
    )

    /**
     * Queue items written by the prepare collector; `Invalidated` is offered when the state is
     * replaced or dropped.
     */
    sealed class PreparedEvent {
        data class Data(val value: AiOralVoiceChatEvent) : PreparedEvent()
        data class Completed(val terminal: AiOralVoiceChatTerminal) : PreparedEvent()
        data class Failed(val error: Throwable) : PreparedEvent()
        object Invalidated : PreparedEvent()

        fun logName(): String {
            return when (this) {
                is Data -> value.javaClass.simpleName
                is Failed -> "Failed"
                is Completed -> "Completed"
                Invalidated -> "Invalidated"
            }
        }
    }

    companion object {
        private const val TAG = "ai口述题ui"
        /**
         * Longest time `play` waits for the first buffered event before making a live request.
         */
        private const val PREPARED_FIRST_EVENT_WAIT_MS = 1000L
        /**
         * Played audio shorter than this, but above zero, skips the drain wait.
         */
        private const val MIN_VALID_AUDIO_DURATION_MS = 300L
        /**
         * Upper bound passed to `waitUntilPlaybackComplete`.
         */
        private const val MAX_AUDIO_DRAIN_WAIT_MS = 30_000L
        private val L = TaggedLogger(TAG, true)
    }
}

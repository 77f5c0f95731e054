/*
 * Takes TTS audio frames from the socket and feeds them to a TtsDecoder. Each decoded PCM chunk
 * then goes to both the playback sink and the avatar renderer. The first binary frame triggers
 * start(), which starts playback and the decoder and then drains any queued frames in arrival
 * order. A turn-context tracker holds the avatar context for a segment until a PCM chunk marked as
 * end arrives. release() tears everything down and zeroes the counters.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.WsServerMessage
import com.dradenor.yike.virtualhuman.avatar.AvatarRenderer
import com.dradenor.yike.virtualhuman.avatar.AvatarTurnContext
import java.util.ArrayDeque

/**
 * Acts as the decoder's own callback, so decoder output comes back through onPcm and onError; the
 * default turnContextFactory returns null, which feeds the avatar a null context.
 */
class TtsAudioConsumer(
    private val decoder: TtsDecoder,
    private val playback: PcmPlaybackSink,
    private val avatar: AvatarRenderer,
    private val listener: Listener? = null,
    private val turnContextFactory: (WsServerMessage.TtsBinary) -> AvatarTurnContext? = { null },
) : TtsDecoder.Callback {

    // Optional observer told when a decoded segment ends and when the decoder reports a failure.
    interface Listener {
        fun onSegmentFinished()
        fun onError()
    }

    // Holds frames that arrive while not started; start() drains it first-in first-out so the
    // decoder sees them in arrival order.
    private val pendingBinaryFrames = ArrayDeque<WsServerMessage.TtsBinary>()
    private val firstPcmTracker = FirstNonEmptyPcmTracker()
    private val turnContextTracker = TtsTurnContextTracker()
    // Decides whether incoming frames are queued or sent straight to the decoder, and keeps
    // start() from running twice; release() clears it.
    private var started = false
    // These counters only feed log lines and are zeroed by resetStats() during release().
    private var inputFrameCount = 0
    private var inputByteCount = 0L
    private var outputPcmFrameCount = 0
    private var outputPcmByteCount = 0L

    /** 首段非空 PCM 送入播放链时触发 */
    var onFirstPcmFeedHook: (() -> Unit)? = null

    fun onTtsBinary(frame: WsServerMessage.TtsBinary) {
        // When not started, the frame is queued and start() is called at once, so it is decoded in
        // this same call along with anything queued earlier.
        if (!started) {
            pendingBinaryFrames.addLast(frame)
            val pendingBytes = pendingBinaryFrames.sumOf { it.payload.size.toLong() }
            // Logs only the first queued frame and a later queued frame marked finished.
            if (pendingBinaryFrames.size == 1) {
                DhLog.L_LOGIC.i(TAG, "[TTS] bufferFirstBinary requestId=${frame.requestId} audioId=${frame.audioId} size=${frame.payload.size} finished=${frame.finished}")
            } else if (frame.finished) {
                DhLog.L_LOGIC.i(TAG, "[TTS] bufferFinalBinary requestId=${frame.requestId} bufferedFrames=${pendingBinaryFrames.size} bufferedBytes=$pendingBytes")
            }
            start()
            return
        }
        appendFrameToDecoder(frame)
    }

    fun start() {
        // A second call returns without restarting playback or the decoder.
        if (started) return
        started = true
        val pendingBytes = pendingBinaryFrames.sumOf { it.payload.size.toLong() }
        DhLog.L_LOGIC.i(
            TAG,
            "[TTS] start playback=${playback::class.java.simpleName} decoder=${decoder::class.java.simpleName} bufferedFrames=${pendingBinaryFrames.size} bufferedBytes=$pendingBytes",
        )
        // Playback starts before the decoder, and both before the queue drains, so PCM produced
        // during the drain reaches a started sink.
        playback.start()
        decoder.start(this)
        while (pendingBinaryFrames.isNotEmpty()) {
            appendFrameToDecoder(pendingBinaryFrames.removeFirst())
        }
    }

    fun release() {
        // Skips teardown only when never started and nothing is queued; a consumer with queued
        // frames but no start is still released.
        if (!started && pendingBinaryFrames.isEmpty()) return
        DhLog.L_LOGIC.i(
            TAG,
            "[TTS] release started=$started pendingFrames=${pendingBinaryFrames.size} inFrames=$inputFrameCount inBytes=$inputByteCount outFrames=$outputPcmFrameCount outBytes=$outputPcmByteCount",
        )
        started = false
        pendingBinaryFrames.clear()
        // Clearing the tracked context lets the next turn's first frame set a new one.
        turnContextTracker.finish()
        decoder.release()
        playback.stop()
        resetStats()
    }

    // Each chunk goes to playback first, then to the first-PCM tracker, then to the avatar with
    // the currently held turn context.
    override fun onPcm(pcm: ByteArray, isEnd: Boolean) {
        outputPcmFrameCount++
        outputPcmByteCount += pcm.size
        if (outputPcmFrameCount == 1) {
            DhLog.L_LOGIC.i(TAG, "[TTS] firstPcm size=${pcm.size} isEnd=$isEnd")
        }
        playback.append(pcm, isEnd)
        if (firstPcmTracker.onPcm(pcm, isEnd)) {
            onFirstPcmFeedHook?.invoke()
        }
        avatar.feedAudio(pcm, isEnd, turnContextTracker.current)
        // An end chunk closes the segment: the listener is told, then the context is cleared so
        // the next frame may begin a new turn.
        if (isEnd) {
            DhLog.L_LOGIC.i(TAG, "[TTS] pcmSegmentEnd inFrames=$inputFrameCount inBytes=$inputByteCount outFrames=$outputPcmFrameCount outBytes=$outputPcmByteCount")
            listener?.onSegmentFinished()
            turnContextTracker.finish()
        }
    }

    override fun onError() {
        DhLog.L_LOGIC.e(
            TAG,
            "[TTS] decoderError inFrames=$inputFrameCount inBytes=$inputByteCount outFrames=$outputPcmFrameCount outBytes=$outputPcmByteCount",
        )
        listener?.onError()
    }

    private fun appendFrameToDecoder(frame: WsServerMessage.TtsBinary) {
        // A context that differs from the held one is only logged; the frame is still counted and
        // decoded, and the held context stays as it was.
        val context = turnContextFactory(frame)
        if (!turnContextTracker.accept(context)) {
            DhLog.L_LOGIC.e(
                TAG,
                "[TTS] turn context changed before final old=${turnContextTracker.current?.businessTurnId} new=${context?.businessTurnId}",
            )
        }
        inputFrameCount++
        inputByteCount += frame.payload.size
        if (inputFrameCount == 1) {
            DhLog.L_LOGIC.i(TAG, "[TTS] firstBinary requestId=${frame.requestId} audioId=${frame.audioId} size=${frame.payload.size} finished=${frame.finished}")
        }
        decoder.append(frame.payload, frame.finished)
    }

    private fun resetStats() {
        inputFrameCount = 0
        inputByteCount = 0L
        outputPcmFrameCount = 0
        outputPcmByteCount = 0L
    }

    companion object {
        private const val TAG = "DhTtsConsumer"
    }
}

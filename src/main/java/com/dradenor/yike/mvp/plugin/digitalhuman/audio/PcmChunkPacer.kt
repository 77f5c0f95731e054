/*
 * Buffers incoming PCM on its own handler thread, regroups it into fixed-size chunks through
 * PcmChunkAccumulator, and hands them to onChunk one at a time, 160 ms apart. enqueue copies the
 * input and posts the work to the worker thread, so pendingChunks, the accumulator and the
 * counters are only changed on that thread. The draining flag keeps a single delayed drain loop
 * running, and chunks that arrive mid-loop just join the queue. reset drops queued work and clears
 * state, and release resets and then quits the thread.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import android.os.Handler
import android.os.HandlerThread
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.virtualhuman.avatar.AvatarTurnContext
import java.util.ArrayDeque

class PcmChunkPacer(
    private val ownerTag: String,
    private val streamName: String,
    private val onChunk: (pcm: ByteArray, isFinal: Boolean, turnContext: AvatarTurnContext?) -> Unit
) {

    companion object {
        const val CHUNK_INTERVAL_MS = 160L
        const val CHUNK_BYTES = 5120
    }

    data class PacedChunk(
        val pcm: ByteArray,
        val isFinal: Boolean,
        val turnContext: AvatarTurnContext?
    )

    private val workerThread = HandlerThread("pcm-pacer-$streamName").apply { start() }
    private val handler = Handler(workerThread.looper)
    private val pendingChunks = ArrayDeque<PacedChunk>()
    private val accumulator = PcmChunkAccumulator(CHUNK_BYTES)

    private var draining = false
    private var deliveredChunkCount = 0
    private var deliveredByteCount = 0L

    // PCM pacing 只负责“缓冲 + 按节奏出片”，不参与播放控制。
    fun enqueue(pcm: ByteArray, isFinal: Boolean, turnContext: AvatarTurnContext?) {
        // The copy lets the caller reuse its buffer as soon as enqueue returns, because the bytes
        // are read later on the worker thread.
        val copied = pcm.copyOf()
        val totalInputBytes = pcm.size
        handler.post {
            val chunks = accumulator.append(copied, isFinal)
            onEnqueue(chunks, isFinal, totalInputBytes, turnContext)
        }
    }

    fun reset() {
        // Removing all callbacks discards queued enqueues and any scheduled drainNext, which ends
        // the drain loop; the clearing itself is posted so it runs on the worker thread.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            pendingChunks.clear()
            accumulator.reset()
            draining = false
            deliveredChunkCount = 0
            deliveredByteCount = 0L
        }
    }

    fun release() {
        reset()
        // quitSafely still runs messages that are already due, so the reset posted just before it
        // completes before the looper exits.
        workerThread.quitSafely()
    }

    private fun onEnqueue(
        chunks: List<Pair<ByteArray, Boolean>>,
        isFinal: Boolean,
        totalInputBytes: Int,
        turnContext: AvatarTurnContext?
    ) {
        chunks.forEach { (chunk, finalChunk) ->
            pendingChunks.addLast(PacedChunk(chunk, finalChunk, turnContext))
        }
        // A running loop already has a drainNext scheduled, and that call will pick up the chunks
        // just added.
        if (draining) {
            return
        }
        draining = true
        if (pendingChunks.isNotEmpty()) {
            DhLog.L_LOGIC.i(
                ownerTag,
                "[PACE][$streamName] start pending=${pendingChunks.size} final=$isFinal inputBytes=$totalInputBytes"
            )
        }
        // The first chunk of a new loop goes out at once; only the following ones wait
        // CHUNK_INTERVAL_MS.
        drainNext()
    }

    private fun drainNext() {
        if (pendingChunks.isEmpty()) {
            draining = false
            return
        }

        val nextChunk = pendingChunks.removeFirst()
        val chunk = nextChunk.pcm
        val isFinal = nextChunk.isFinal
        val turnContext = nextChunk.turnContext
        deliveredChunkCount += 1
        deliveredByteCount += chunk.size.toLong()
        when {
            // The counters are cleared only by reset, so "firstChunk" is logged once per reset; if
            // that first chunk is also final, only this branch logs.
            deliveredChunkCount == 1 -> {
                DhLog.L_LOGIC.i(ownerTag, "[PACE][$streamName] firstChunk size=${chunk.size} final=$isFinal")
            }
            isFinal -> {
                DhLog.L_LOGIC.i(
                    ownerTag,
                    "[PACE][$streamName] finalChunk size=${chunk.size} totalChunks=$deliveredChunkCount totalBytes=$deliveredByteCount"
                )
            }
        }
        onChunk(chunk, isFinal, turnContext)
        // Example: an enqueue that yields 3 chunks into an idle pacer delivers them at 0, 160 and
        // 320 ms, and then the loop stops until the next enqueue.
        if (pendingChunks.isEmpty()) {
            draining = false
        } else {
            handler.postDelayed({ drainNext() }, CHUNK_INTERVAL_MS)
        }
    }
}

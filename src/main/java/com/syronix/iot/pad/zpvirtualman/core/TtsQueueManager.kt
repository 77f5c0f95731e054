/*
 * Buffers text-to-speech audio chunks per reply and hands them to an AudioSender one reply at a
 * time, in the order replies were first queued. Queue state changes under ttsLock, while one drain
 * coroutine takes chunks from the head reply and sends them outside the lock. After a finishing
 * chunk, sending pauses until onPlaybackCompleted drops that reply and closes its id, then moves
 * on.
 */
package com.syronix.iot.pad.zpvirtualman.core

import androidx.annotation.Keep
import com.baidu.media.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

@Keep
class TtsQueueManager(
    private val scope: CoroutineScope,
    private val audioSender: AudioSender
) {

    interface AudioSender {
        fun startPush()
        fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean)
        fun stopPush()
    }

    private val ttsLock = Any()
    /**
     * Reply ids in queue order; the head is the only reply whose chunks may be sent.
     */
    private val replyOrder: ArrayDeque<String> = ArrayDeque()
    private val buffers: MutableMap<String, ArrayDeque<TtsChunk>> = mutableMapOf()
    /**
     * Ids whose playback finished; they cannot be queued again until clear().
     */
    private val closedReplyIds: MutableSet<String> = mutableSetOf()
    /**
     * True while a drain coroutine runs, so at most one loop sends at a time.
     */
    private val draining = AtomicBoolean(false)
    private val sequenceCounter = AtomicInteger(0)
    private var pushOpened = false
    /**
     * Set after a finishing chunk is sent; blocks all sending until onPlaybackCompleted.
     */
    private var waitingPlaybackEnd = false

    fun enqueueTtsChunk(replyId: String, data: ByteArray, isFinish: Boolean, roundFinal: Boolean) {
        synchronized(ttsLock) {
            if (closedReplyIds.contains(replyId)) {
                Logger.log(TAG, "ReplyId $replyId already closed, ignoring chunk")
                return
            }
        }
        // Takes the lock itself. If the id was closed in between, buffers has no deque for it and
        // the safe call drops the chunk.
        ensureReplyQueued(replyId)
        synchronized(ttsLock) {
            buffers[replyId]?.addLast(TtsChunk(data, isFinish, roundFinal))
        }
        drainToVirtualMan()
    }

    /**
     * Public so a reply can hold its place before its audio arrives. An empty head blocks the
     * drain, so if A is queued and B's chunks arrive first, nothing plays until A's audio comes.
     */
    fun ensureReplyQueued(replyId: String) {
        synchronized(ttsLock) {
            if (closedReplyIds.contains(replyId)) {
                return
            }
            if (!buffers.containsKey(replyId)) {
                buffers[replyId] = ArrayDeque()
                replyOrder.addLast(replyId)
            }
        }
    }

    fun onPlaybackCompleted() {
        synchronized(ttsLock) {
            if (!waitingPlaybackEnd) return
            val currentReplyId = replyOrder.firstOrNull()
            if (currentReplyId != null) {
                buffers.remove(currentReplyId)
                replyOrder.removeFirst()
                closedReplyIds.add(currentReplyId)
            }
            waitingPlaybackEnd = false
        }
        drainToVirtualMan()
    }

    fun clear() {
        synchronized(ttsLock) {
            replyOrder.clear()
            buffers.clear()
            closedReplyIds.clear()
            waitingPlaybackEnd = false
            pushOpened = false
        }
        // Resetting draining and the counter lets the next enqueue start a fresh drain whose first
        // chunk gets seq 1.
        draining.set(false)
        sequenceCounter.set(0)
    }

    private fun drainToVirtualMan() {
        if (!draining.compareAndSet(false, true)) {
            return
        }
        // Main.immediate runs the body at once when already on the main thread instead of posting
        // it.
        scope.launch(Dispatchers.Main.immediate) {
            try {
                while (true) {
                    val emit: Pair<String, TtsChunk>? = synchronized(ttsLock) {
                        if (waitingPlaybackEnd) {
                            null
                        } else {
                            val currentReplyId = replyOrder.firstOrNull()
                            val deque = currentReplyId?.let { buffers[it] }
                            if (currentReplyId != null && deque != null && !deque.isEmpty()) {
                                currentReplyId to deque.removeFirst()
                            } else {
                                null
                            }
                        }
                    }
                    if (emit == null) {
                        break
                    }
                    val (replyId, ttsChunk) = emit

                    if (!pushOpened) {
                        audioSender.startPush()
                        pushOpened = true
                    }
                    // Counts from 1 within a reply: three chunks with the last one finishing get
                    // seq 1, 2 and 3, then the counter returns to 0.
                    val seq = sequenceCounter.incrementAndGet()
                    audioSender.sendAudio(
                        seq,
                        replyId,
                        ttsChunk.data,
                        ttsChunk.isFinish,
                        ttsChunk.roundFinal
                    )

                    if (ttsChunk.isFinish) {
                        sequenceCounter.set(0)
                        audioSender.stopPush()
                        pushOpened = false
                        synchronized(ttsLock) {
                            waitingPlaybackEnd = true
                        }
                        break
                    }
                }
            } finally {
                // Drain calls made while draining was true were rejected by the compare-and-set,
                // so the head is checked again here to send chunks that arrived in the meantime.
                draining.set(false)
                // 如果仍有待播空间或积压，自动再触发一次发送
                val needMore = synchronized(ttsLock) {
                    if (waitingPlaybackEnd) {
                        false
                    } else {
                        val currentId = replyOrder.firstOrNull()
                        currentId != null && (buffers[currentId]?.isNotEmpty() == true)
                    }
                }
                if (needMore) {
                    drainToVirtualMan()
                }
            }
        }
    }

    @Keep
    data class TtsChunk(
        val data: ByteArray,
        val isFinish: Boolean,
        val roundFinal: Boolean
    )

    companion object {
        private const val TAG = "iot_vm_TtsQueueManager"
    }
}

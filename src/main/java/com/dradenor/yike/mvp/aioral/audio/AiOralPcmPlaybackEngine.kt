/*
 * Callers on any thread enqueue writes, drain waits, stops and the final release, and all track
 * work runs as tasks on the owner executor, so the track and the frame counter are touched only
 * there. Each request takes the current generation number under the lock and carries it into its
 * task. Stop and release raise that number, so earlier queued tasks find a mismatch and return
 * early. A drain snapshots the written frame count and re-polls the playback head until it reaches
 * that count or a deadline passes, then posts the callback through callbackPoster.
 */
package com.dradenor.yike.mvp.aioral.audio

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Generation-bound streaming PCM playback on one owner-thread executor.
 *
 * [write] blocks until its chunk has been written on the owner thread and returns
 * the playback duration in milliseconds of the bytes actually written to
 * [AiOralPcmTrack], or zero when the generation was stale, playback was inactive
 * or the track failed.
 *
 * [AiOralPcmTrack.play], [AiOralPcmTrack.write], [AiOralPcmTrack.flush] and
 * [AiOralPcmTrack.release] are invoked only from owner-thread work. [stop] and
 * [release] advance the generation so that queued writes and drains become stale.
 */
class AiOralPcmPlaybackEngine(
    private val trackFactory: AiOralPcmTrackFactory,
    private val callbackPoster: ((() -> Unit) -> Unit),
    private val sampleRate: Int = SAMPLE_RATE_16K,
    private val executor: ScheduledExecutorService = createPlaybackExecutor(),
    private val drainPollIntervalMillis: Long = DEFAULT_DRAIN_POLL_INTERVAL_MS,
    private val logger: (String) -> Unit = {},
) {
    // Created lazily by the first write and set back to null by clearTrackOnOwnerThread; it needs
    // no lock because only owner-thread tasks read or assign it.
    private var track: AiOralPcmTrack? = null
    // Frames written to the current track since it was created, reset with the track so it stays
    // comparable to that track's playbackHeadPosition; for example 3200 bytes add 1600 frames,
    // which is 100 ms at 16 kHz.
    private var totalWrittenFrames = 0
    // Held while reading released or the generation and submitting, so a stop or release cannot
    // slip in between a request's generation capture and its enqueue.
    private val commandLock = Any()
    // Tasks compare their captured value with this one; any stop or release in between makes them
    // stale.
    private val generation = AtomicInteger(INITIAL_GENERATION)
    // Set once by release and never cleared; every public entry point and isGenerationActive
    // reject work after it.
    private val released = AtomicBoolean(false)

    companion object {
        private const val SAMPLE_RATE_16K = 16_000
        // 640 bytes are 320 16-bit mono samples, which is 20 ms only at the default 16 kHz rate.
        private const val PCM_BYTES_PER_20_MS = 640
        private const val BYTES_PER_PCM_16_MONO_SAMPLE = 2
        private const val MILLIS_PER_SECOND = 1_000L
        private const val DEFAULT_DRAIN_POLL_INTERVAL_MS = 20L
        private const val INITIAL_GENERATION = 1

        private fun createPlaybackExecutor(): ScheduledExecutorService {
            // One thread runs tasks in submission order, which the generation checks and the drain
            // snapshot rely on; as a daemon it does not keep the JVM alive.
            return Executors.newSingleThreadScheduledExecutor { runnable ->
                Thread(runnable, "AiOralPcmPlayback").apply { isDaemon = true }
            }
        }
    }

    // With the default single-thread executor, calling this from a task on that executor would
    // wait on work queued behind itself.
    fun write(
        data: ByteArray,
        isPlaybackActive: () -> Boolean = { true },
    ): Long {
        if (data.isEmpty()) return 0L

        val future = synchronized(commandLock) {
            if (released.get()) {
                log("operation=write generation=${generation.get()} result=released")
                return 0L
            }

            // Checked here to skip queueing, and again on the owner thread before each chunk.
            if (!isPlaybackActiveSafely(isPlaybackActive)) {
                log("operation=write generation=${generation.get()} result=inactive")
                return 0L
            }

            // Captured under the lock, so a stop that runs later always makes this write stale.
            val writeGeneration = generation.get()
            try {
                executor.submit(
                    Callable {
                        writeOnOwnerThread(
                            writeGeneration = writeGeneration,
                            data = data,
                            isPlaybackActive = isPlaybackActive,
                        )
                    },
                )
            } catch (rejected: RejectedExecutionException) {
                log("operation=write generation=$writeGeneration result=rejected")
                return 0L
            }
        }

        return try {
            future.get()
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            0L
        } catch (_: ExecutionException) {
            0L
        }
    }

    // Returns at once; onComplete runs later through callbackPoster and is skipped when the engine
    // is stopped, released or the task is rejected. A negative timeout becomes zero, which allows
    // only one head-position check.
    fun waitUntilPlaybackComplete(
        timeoutMillis: Long,
        onComplete: () -> Unit,
    ) {
        synchronized(commandLock) {
            if (released.get()) {
                log("operation=drain generation=${generation.get()} result=released")
                return
            }

            val drainGeneration = generation.get()
            try {
                // Queued behind earlier writes, so the frame snapshot taken in the task includes
                // them.
                executor.execute {
                    beginDrainOnOwnerThread(
                        drainGeneration = drainGeneration,
                        timeoutMillis = timeoutMillis.coerceAtLeast(0L),
                        onComplete = onComplete,
                    )
                }
            } catch (rejected: RejectedExecutionException) {
                log("operation=drain generation=$drainGeneration result=rejected")
            }
        }
    }

    fun stop() {
        synchronized(commandLock) {
            if (released.get()) {
                log("operation=stop generation=${generation.get()} reason=stop_requested result=already_released")
                return
            }

            // The old value is kept only for the log; the incremented value makes queued tasks
            // stale. Stop is not terminal: later writes use the new generation and create a fresh
            // track.
            val stopGeneration = generation.getAndIncrement()
            try {
                executor.execute { clearTrackOnOwnerThread() }
                log("operation=stop generation=$stopGeneration reason=stop_requested result=scheduled")
            } catch (rejected: RejectedExecutionException) {
                log("operation=stop generation=$stopGeneration reason=stop_requested result=rejected")
            }
        }
    }

    fun release() {
        synchronized(commandLock) {
            // compareAndSet makes a second release a no-op.
            if (!released.compareAndSet(false, true)) {
                log("operation=release generation=${generation.get()} reason=terminal_release result=already_released")
                return
            }

            val releaseGeneration = generation.getAndIncrement()
            try {
                executor.execute { clearTrackOnOwnerThread() }
                log("operation=release generation=$releaseGeneration reason=terminal_release result=scheduled")
            } catch (rejected: RejectedExecutionException) {
                log("operation=release generation=$releaseGeneration reason=terminal_release result=rejected")
            }
            // Tasks queued before this, including the clear, still run; later submissions are
            // rejected and end in the rejected branches.
            executor.shutdown()
        }
    }

    private fun writeOnOwnerThread(
        writeGeneration: Int,
        data: ByteArray,
        isPlaybackActive: () -> Boolean,
    ): Long {
        // Rechecked because a stop may have run while this task waited in the queue.
        if (!isWriteActive(writeGeneration, isPlaybackActive)) {
            log("operation=write generation=$writeGeneration requestedBytes=${data.size} writtenBytes=0 durationMillis=0 result=stale")
            return 0L
        }

        val currentTrack = getOrCreateTrackOnOwnerThread() ?: run {
            log("operation=write generation=$writeGeneration requestedBytes=${data.size} writtenBytes=0 durationMillis=0 result=track_unavailable")
            return 0L
        }
        // A failed play drops the track so the next write tries a new one.
        if (!startTrackOnOwnerThread(currentTrack)) {
            clearTrackOnOwnerThread()
            log("operation=write generation=$writeGeneration requestedBytes=${data.size} writtenBytes=0 durationMillis=0 result=play_failed")
            return 0L
        }

        var offset = 0
        var hadError = false
        // Checking per chunk lets a stop or an inactive callback end a long write within one
        // chunk.
        while (offset < data.size && isWriteActive(writeGeneration, isPlaybackActive)) {
            // For example 1500 bytes go out as 640, 640 and 220.
            val writeLength = minOf(PCM_BYTES_PER_20_MS, data.size - offset)
            val written = try {
                currentTrack.write(data, offset, writeLength)
            } catch (_: Exception) {
                clearTrackOnOwnerThread()
                hadError = true
                break
            }

            // A zero or negative count is treated as a failure, and the track is cleared.
            if (written <= 0) {
                clearTrackOnOwnerThread()
                hadError = true
                break
            }
            // Caps the advance so a track reporting more than requested cannot push offset past
            // the chunk.
            offset += written.coerceAtMost(writeLength)
        }

        val writtenFrames = frameCount(offset)
        // After an error the clear has already reset the counter to zero, so the bytes are not
        // added, but their duration is still returned; a failure after 1280 bytes yields 640
        // frames and 40 ms.
        if (!hadError) {
            totalWrittenFrames += writtenFrames
        }
        // Integer division floors: 220 bytes give 110 frames, which is 6 ms at 16 kHz.
        val outputDurationMillis = durationMillis(writtenFrames)
        if (offset != data.size) {
            log(
                "operation=write generation=$writeGeneration requestedBytes=${data.size} " +
                    "writtenBytes=$offset durationMillis=$outputDurationMillis result=partial",
            )
        }
        return outputDurationMillis
    }

    private fun beginDrainOnOwnerThread(
        drainGeneration: Int,
        timeoutMillis: Long,
        onComplete: () -> Unit,
    ) {
        // A stale drain returns without ever calling onComplete.
        if (!isGenerationActive(drainGeneration)) {
            return
        }

        // Only frames written before this point are awaited; later writes do not extend the wait.
        val targetFrame = totalWrittenFrames
        log(
            "operation=drain generation=$drainGeneration targetFrame=$targetFrame " +
                "timeoutMillis=$timeoutMillis result=started",
        )
        // With no track or nothing written there is nothing to wait for, so completion is posted
        // at once.
        if (track == null || targetFrame <= 0) {
            postCompletion(drainGeneration, onComplete)
            return
        }

        // nanoTime is used because it is monotonic and not affected by wall-clock changes.
        val deadlineNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
        pollDrainOnOwnerThread(
            drainGeneration = drainGeneration,
            targetFrame = targetFrame,
            deadlineNanos = deadlineNanos,
            onComplete = onComplete,
        )
    }

    private fun pollDrainOnOwnerThread(
        drainGeneration: Int,
        targetFrame: Int,
        deadlineNanos: Long,
        onComplete: () -> Unit,
    ) {
        if (!isGenerationActive(drainGeneration)) {
            return
        }

        val currentTrack = track ?: run {
            postCompletion(drainGeneration, onComplete)
            return
        }
        val playbackHeadFrame = try {
            currentTrack.playbackHeadPosition
        } catch (_: Exception) {
            postCompletion(drainGeneration, onComplete)
            return
        }

        // Reaching the target and timing out both post completion, so the callback cannot tell
        // them apart.
        if (playbackHeadFrame >= targetFrame || System.nanoTime() >= deadlineNanos) {
            postCompletion(drainGeneration, onComplete)
            return
        }

        try {
            // Rescheduling instead of sleeping leaves the owner thread free to run writes and
            // stops between polls; the interval is at least 1 ms.
            executor.schedule(
                Runnable {
                    pollDrainOnOwnerThread(
                        drainGeneration = drainGeneration,
                        targetFrame = targetFrame,
                        deadlineNanos = deadlineNanos,
                        onComplete = onComplete,
                    )
                },
                drainPollIntervalMillis.coerceAtLeast(1L),
                TimeUnit.MILLISECONDS,
            )
        } catch (rejected: RejectedExecutionException) {
            // Rejection happens after shutdown, when release has already made the drain stale.
            return
        }
    }

    private fun postCompletion(
        drainGeneration: Int,
        onComplete: () -> Unit,
    ) {
        // Checked before posting and again inside the posted block, because a stop can land
        // between the two.
        if (!isGenerationActive(drainGeneration)) {
            return
        }

        try {
            callbackPoster {
                if (isGenerationActive(drainGeneration)) {
                    onComplete()
                }
            }
        } catch (_: Exception) {
            // Failures from the callback poster are ignored.
        }
    }

    // A factory exception yields null and leaves no track stored.
    private fun getOrCreateTrackOnOwnerThread(): AiOralPcmTrack? {
        track?.let { return it }

        val createdTrack = try {
            trackFactory.create()
        } catch (_: Exception) {
            return null
        }

        // Stored before the isInitialized check so that clearTrackOnOwnerThread releases a track
        // that failed to initialise.
        track = createdTrack
        val initialized = try {
            createdTrack.isInitialized
        } catch (_: Exception) {
            false
        }
        if (!initialized) {
            clearTrackOnOwnerThread()
            return null
        }
        return createdTrack
    }

    private fun startTrackOnOwnerThread(currentTrack: AiOralPcmTrack): Boolean {
        return try {
            // play is called only when the track is not already playing, so each chunk does not
            // restart it.
            if (!currentTrack.isPlaying) {
                currentTrack.play()
            }
            true
        } catch (_: Exception) {
            false
        }
    }

    // Fields are reset first, so even a failing pause, flush or release leaves the engine ready to
    // create a new track. Each step is caught separately, so release is still attempted after an
    // earlier failure.
    private fun clearTrackOnOwnerThread() {
        val currentTrack = track
        track = null
        totalWrittenFrames = 0
        if (currentTrack == null) {
            log("operation=clear generation=${generation.get()} trackPresent=false result=completed")
            return
        }

        val wasPlaying = try {
            currentTrack.isPlaying
        } catch (_: Exception) {
            // If isPlaying throws, the track is assumed to be playing so that pause is still
            // tried.
            true
        }
        val pauseStatus = if (wasPlaying) {
            try {
                currentTrack.pause()
                "completed"
            } catch (_: Exception) {
                "failed"
            }
        } else {
            "skipped"
        }
        val flushStatus = try {
            currentTrack.flush()
            "completed"
        } catch (_: Exception) {
            "failed"
        }
        val releaseStatus = try {
            currentTrack.release()
            "completed"
        } catch (_: Exception) {
            "failed"
        }
        log(
            "operation=clear generation=${generation.get()} trackPresent=true " +
                "pause=$pauseStatus flush=$flushStatus release=$releaseStatus result=completed",
        )
    }

    private fun isGenerationActive(expectedGeneration: Int): Boolean {
        // A task is live only while the engine is unreleased and no stop or release has run since
        // it captured its generation.
        return !released.get() && generation.get() == expectedGeneration
    }

    private fun isWriteActive(
        expectedGeneration: Int,
        isPlaybackActive: () -> Boolean,
    ): Boolean = isGenerationActive(expectedGeneration) && isPlaybackActiveSafely(isPlaybackActive)

    private fun isPlaybackActiveSafely(isPlaybackActive: () -> Boolean): Boolean {
        // A throwing callback counts as inactive, which stops queueing or ends the write loop.
        return runCatching(isPlaybackActive).getOrDefault(false)
    }

    private fun frameCount(byteCount: Int): Int {
        // Negative counts are treated as zero; an odd trailing byte is floored away.
        return byteCount.coerceAtLeast(0) / BYTES_PER_PCM_16_MONO_SAMPLE
    }

    // Multiplying by a Long constant keeps the product in Long, so large frame counts do not
    // overflow Int.
    private fun durationMillis(frameCount: Int): Long = frameCount * MILLIS_PER_SECOND / sampleRate

    private fun log(message: String) {
        // Logger exceptions are swallowed so that logging cannot break playback or cleanup.
        try {
            logger(message)
        } catch (_: Exception) {
        }
    }
}

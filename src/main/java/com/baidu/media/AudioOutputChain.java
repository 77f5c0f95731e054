/*
 * Turns encoded Opus packets into PCM on the output track and keeps the audio clock tied to media
 * time. submitEncodedInput reserves byte and frame budget in inputBuffer, then queues a task on
 * the single worker executor load. Decoding, final barriers and the release reset therefore run
 * one at a time in submission order, and decodeInputPacket frees each reservation when its task
 * ends. writePcm writes PCM to the AudioTrack, then records media-time segments, anchors the clock
 * and queues playback-start candidates under writeLock. requestFinalBarrier waits for the decoder
 * and output queue to settle through a target packet, while reportFailure and release both go
 * through stopAndReset, after which new input is ignored.
 */
package com.baidu.media;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import com.dalvenor.vh.android.GuardVHLogLevel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

/*
 * Audio chain: decodes Opus packets on a single worker thread, writes PCM to the
 * output track, anchors the audio clock and answers final-barrier requests.
 */
public final class AudioOutputChain {
    /**
     * Frames per second used to turn frame counts into microseconds; for example 960 frames *
     * 1,000,000 / 48,000 = 20,000 us.
     */
    private static final long SAMPLE_RATE = 48_000L;
    /**
     * PCM byte lengths and write byte counts are divided by this to get frame counts.
     */
    private static final int BYTES_PER_SAMPLE = 4;

    public static final TagLogger log = new TagLogger("audio", "gvh_android", null);

    /**
     * Holds the highest completed-through-packet value reported by the decoder, raised with
     * Math.max in decodeInputPacket and forced up to a barrier target when runFinalBarrier
     * discards stuck packets; it is compared against packet targets, not frame positions.
     */
    public volatile long decodedFrameCount;
    public volatile boolean playoutActive = false;
    /**
     * Media time expected for the next PCM write (last usable pts plus the duration written), or
     * null when the last write had no usable pts; guarded by writeLock.
     */
    public Long anchorMediaUs = null;
    /**
     * Until a write outputs frames, every write opens a new playback-start candidate.
     */
    public boolean firstWriteDone = false;
    /**
     * Highest packet target already settled by a final barrier; failed ids at or below it are
     * ignored and pruned.
     */
    public long barrierFloor = 0L;
    /**
     * Id source for playback-start candidates, incremented in writePcm whenever a new candidate
     * starts, even if that write then outputs no frames.
     */
    public long packetSequence = 0L;
    /**
     * Result of the last final barrier, returned unchanged when the same target is requested
     * again.
     */
    public AudioFinalBarrierResult cachedBarrierResult = null;
    public volatile long firstAnchorUptimeMs = 0L;
    public volatile boolean stopped = false;
    public volatile boolean chainStarted = false;
    public volatile boolean anchorWarned = false;
    public final AvSyncClock audioClock;
    public final AudioStallReason faultMode;
    public final Function1 onOutputFailure;
    public final Function1 onAudioPcmReady;
    public final Function1 onAudioPlaybackStart;
    public final AudioTrackClock output;
    public final SegmentTimeline anchorTracker = new SegmentTimeline();
    public final SampleTimestamps timingState = new SampleTimestamps();
    public final InputQueue inputQueue = new InputQueue();
    /**
     * On the first stop generationCounter is incremented and its new value copied here; both start
     * at 1.
     */
    public final AtomicLong stopGeneration = new AtomicLong(1L);
    public final AtomicLong generationCounter = new AtomicLong(1L);
    public final Object pendingLock = new Object();
    /**
     * Playback-start candidates waiting for the play head to reach their start frame; guarded by
     * pendingLock and capped at 128 entries, with extra ones only bumping pendingOverflowCount.
     */
    public final ArrayList<PlaybackStartCandidate> pendingAnchors = new ArrayList<>();
    /**
     * First usable pts and the written-frame position where it began; -1 means no write has
     * carried a usable pts yet, which keeps logClockAnchor from doing anything.
     */
    public volatile long anchorPtsUs = -1L;
    public volatile long anchorFrame = -1L;
    /**
     * Sorted packet ids whose decode or PCM write failed; runFinalBarrier reads the lowest id
     * above barrierFloor and prunes ids at or below the settled target.
     */
    public final ConcurrentSkipListSet<Long> failedPacketIds = new ConcurrentSkipListSet<>();
    /**
     * Maps a packet id to output.writtenFrames after that packet's complete write; runFinalBarrier
     * looks up the first key at or above its target.
     */
    public final ConcurrentSkipListMap<Long, Long> writtenFrameMap = new ConcurrentSkipListMap<>();
    public long lastPacketPts = -1L;
    public long queueWaitUs = -1L;
    public long decodeUs = -1L;
    public final ChangeCounter playoutVersion = new ChangeCounter();
    public final Object writeLock = new Object();
    /**
     * Shared budget for queued encoded input; submitEncodedInput reserves bytes and frames under
     * its monitor and decodeInputPacket releases them.
     */
    public final RingBuffer inputBuffer = new RingBuffer(48000 * 2L);
    /**
     * Once-only guard for release, set by the first call.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set by the first reportFailure and never cleared in this class, so later failures are silent
     * and every later barrier reports failure.
     */
    public final AtomicBoolean failureReported = new AtomicBoolean(false);
    public final AudioOutputQueue barrierLatch;
    public final OpusDecoder opusDecoder;
    /**
     * One worker thread, so a barrier queued here starts only after every packet submitted before
     * it has been handled.
     */
    public final ExecutorService load = Executors.newSingleThreadExecutor(AudioOutputChain::newAudioThread);
    public final AtomicLong submittedCount = new AtomicLong(0L);
    public final AtomicLong completedCount = new AtomicLong(0L);
    public final AtomicLong droppedCount = new AtomicLong(0L);
    public final AtomicLong failedCount = new AtomicLong(0L);
    public final AtomicLong pendingOverflowCount = new AtomicLong(0L);
    public final AtomicLong playoutPacketCount = new AtomicLong(0L);
    public final AtomicLong incompleteWriteCount = new AtomicLong(0L);
    /**
     * Diagnostics of the latest barrier request; -1 means not set, and a new request clears start
     * and finish.
     */
    public final AtomicLong barrierTarget = new AtomicLong(-1L);
    public final AtomicLong barrierRequestUptimeMs = new AtomicLong(-1L);
    public final AtomicLong barrierStartUptimeMs = new AtomicLong(-1L);
    public final AtomicLong barrierFinishUptimeMs = new AtomicLong(-1L);
    /**
     * Per-thread values written by getAudioClockUs (clockUs holds the head frame); a thread that
     * never read the clock sees none of them.
     */
    public final ThreadLocal<Long> clockUs = new ThreadLocal<>();
    public final ThreadLocal<Long> clockQ38 = new ThreadLocal<>();
    public final ThreadLocal<String> clockSnapshotLine = new ThreadLocal<>();
    public final long createdNanos = System.nanoTime();

    /**
     * Builds the output track clock from faultMode and the PCM output queue and decoder around
     * callbacks that each receive this chain.
     */
    public AudioOutputChain(
            AvSyncClock audioClock,
            AudioStallReason faultMode,
            Function1 onOutputFailure,
            Function1 onAudioPcmReady,
            Function1 onAudioPlaybackStart
    ) {
        this.audioClock = audioClock;
        this.faultMode = faultMode;
        this.onOutputFailure = onOutputFailure;
        this.onAudioPcmReady = onAudioPcmReady;
        this.onAudioPlaybackStart = onAudioPlaybackStart;
        this.output = new AudioTrackClock(faultMode);
        this.barrierLatch = new AudioOutputQueue(
                23040,
                new WldEventSource(this),
                new OutputWorkerCallback(this)
        );
        this.opusDecoder = new OpusDecoder(faultMode, new AudioWriteFunction(this));
        // Allocated but never retained.
        new ItemDeque<>();
        new ItemDeque<>();
        new LinkedHashMap<>();
        new HashSet<>();
        new ItemDeque<>();
        new LinkedHashSet<>();
        new ThreadLocal<>();
        new ThreadLocal<>();
        new ThreadLocal<>();
        new ThreadLocal<>();
        new TagLogger("sync", "gvh_android", null);
    }

    /**
     * Reserves budget for one packet and queues its decode on the worker; a packet that does not
     * fit stops the whole chain through reportFailure instead of being dropped alone.
     */
    public final void submitEncodedInput(byte[] payload, long arrivalTimeUs, int packetId, long stampMs, String offset) {
        if (stopped) {
            return;
        }
        // Fallback frame estimate kept when OpusPacketUtil rejects the payload with
        // IllegalArgumentException.
        long decodedFrames = 5760L;
        try {
            decodedFrames = OpusPacketUtil.getSampleCount(payload);
        } catch (IllegalArgumentException e) {
            // keep the default frame estimate
        }
        // An empty payload still reserves one byte, so the byte test never sees zero.
        int byteCount = MathUtils2.atLeast(payload.length, 1);
        boolean reserved = false;
        RingBuffer budget = this.inputBuffer;
        // Reserve encoded bytes and decoded frames before queueing the packet.
        synchronized (budget) {
            // Both limits must fit before either count changes, so a packet reserves both or
            // nothing; a sample count of zero or less fails outright. Example: usedBytes 262,000
            // leaves 144 bytes of room, so a 200-byte packet is refused.
            if (byteCount > 0 && decodedFrames > 0L) {
                long bytes = byteCount;
                long usedBytes = budget.usedBytes;
                if (bytes <= 262144L - usedBytes) {
                    long frameCapacity = budget.frameCapacity;
                    long usedFrames = budget.usedFrames;
                    if (decodedFrames <= frameCapacity - usedFrames) {
                        budget.usedBytes = usedBytes + bytes;
                        budget.usedFrames = usedFrames + decodedFrames;
                        reserved = true;
                    }
                }
            }
        }
        if (!reserved) {
            reportFailure("audio encoded input capacity exceeded");
            return;
        }
        // Index counts from 1 and is reset to 0 by resetState; the trace logs packet 1 and every
        // 32nd.
        long submitIndex = submittedCount.incrementAndGet();
        if (submitIndex == 1L || submitIndex % 32L == 0L) {
            new TagLogger("audio_trace", "audio_trace", "playout").info(
                    "stage=chain_submit packet=" + submitIndex + " seq=" + packetId +
                    " rtpTs=" + stampMs + " playoutUs=" + arrivalTimeUs
            );
        }
        try {
            // The task owns the reservation from here; decodeInputPacket releases byteCount and
            // frameCount in its finally block.
            load.execute(new SendTaskRunnable(this, null, submitIndex, 0L,
                    arrivalTimeUs, false, payload, offset, byteCount, decodedFrames));
        } catch (RejectedExecutionException e) {
            // A rejected task never runs, so the reservation is returned here; the failure is
            // reported only if the chain is not already stopping.
            this.inputBuffer.release(byteCount, decodedFrames);
            if (!stopped) {
                reportFailure("audio input executor rejected task");
            }
        }
    }

    /**
     * Stops output at once on the caller's thread, then queues resetState behind pending tasks,
     * shuts the executor down and waits up to 1500 ms. Queued decode tasks see stopped and return
     * early, still releasing their budget.
     */
    public final void release() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        stopAndReset();
        load.execute(() -> resetState(this));
        load.shutdown();
        try {
            load.awaitTermination(1500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared when awaitTermination threw.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * playoutVersion counts changes of the flag, bumped under its own monitor only when the value
     * differs.
     */
    public final void setPlayoutActive(boolean active) {
        if (active != this.playoutActive) {
            ChangeCounter counter = this.playoutVersion;
            synchronized (counter) {
                counter.count += 1L;
            }
        }
        this.playoutActive = active;
    }

    /**
     * Records the request and hands the barrier to the worker so it runs after everything already
     * queued; when the chain is stopped or the executor refuses, the callback answers on the
     * caller's thread with success false, written frames -1 and no failed packet.
     */
    public final void requestFinalBarrier(long target, BarrierResultHandler callback) {
        long requestUptimeMs = SystemClock.uptimeMillis();
        barrierTarget.set(target);
        barrierRequestUptimeMs.set(requestUptimeMs);
        // Start and finish of an earlier barrier are cleared so snapshotStats never pairs this
        // request with old timings.
        barrierStartUptimeMs.set(-1L);
        barrierFinishUptimeMs.set(-1L);
        new TagLogger("audio_trace", "audio_trace", "playout").info(
                "stage=chain_barrier_request target=" + target +
                " submitted=" + submittedCount.get() + " completed=" + completedCount.get() +
                " written=" + output.writtenFrames.get() + " played=" + output.getTimestampPosition(false)
        );
        long submitted = submittedCount.get();
        long completed = completedCount.get();
        long decoderCompleted = this.decodedFrameCount;
        long failed = failedCount.get();
        log.info(
                "audio final barrier requested target=" + target +
                " submitted=" + submitted + " completed=" + completed +
                " decoderCompleted=" + decoderCompleted + " failed=" + failed +
                " writtenFrames=" + output.writtenFrames.get() + " playedFrames=" + output.getTimestampPosition(false)
        );
        if (stopped) {
            callback.onResult(new AudioFinalBarrierResult(target, this.decodedFrameCount, -1L, null, false));
            return;
        }
        try {
            load.execute(() -> runFinalBarrier(this, target, requestUptimeMs, callback));
        } catch (RejectedExecutionException e) {
            callback.onResult(new AudioFinalBarrierResult(target, this.decodedFrameCount, -1L, null, false));
        }
    }

    /**
     * Each counter is read separately, so under load the values can come from slightly different
     * moments.
     */
    public final NetworkSnapshot snapshotStats() {
        return new NetworkSnapshot(
                submittedCount.get(), completedCount.get(), droppedCount.get(),
                output.writtenFrames.get(), output.getTimestampPosition(false),
                failedCount.get(), playoutPacketCount.get(),
                incompleteWriteCount.get(), decodedFrameCount,
                barrierTarget.get(), barrierRequestUptimeMs.get(),
                barrierStartUptimeMs.get(), barrierFinishUptimeMs.get()
        );
    }

    /**
     * Reads only the calling thread's snapshot line; on a thread that never called getAudioClockUs
     * it reports unavailable.
     */
    public final String describeClock() {
        Long media = clockUs.get();
        String snapshot = clockSnapshotLine.get();
        return "clock_line=disabled " + (snapshot == null ? "clock_snapshot=unavailable" : snapshot);
    }

    /**
     * Runs on the worker: packetSequence is the barrier target and firstPts the request's uptime
     * in ms. Waits for the decoder, then the output queue, judges success from failures, counts
     * and the written-frame map, then raises barrierFloor and prunes bookkeeping through the
     * settled target.
     */
    public static final void runFinalBarrier(AudioOutputChain audioOutputChain,
                                             long packetSequence,
                                             long firstPts,
                                             Function1 callback) {
        try {
            long started = SystemClock.uptimeMillis();
            audioOutputChain.barrierStartUptimeMs.set(started);
            // queueDelayMs is how long the request waited behind earlier worker tasks, clamped at
            // zero.
            log.info(
                    "audio final barrier executor started target=" + packetSequence +
                    " queueDelayMs=" + MathUtils2.atLeast(started - firstPts, 0L) +
                    " submitted=" + audioOutputChain.submittedCount.get() +
                    " completed=" + audioOutputChain.completedCount.get() +
                    " decoderCompleted=" + audioOutputChain.decodedFrameCount
            );
            // A repeat of the last target answers from the cache without waiting or pruning again.
            AudioFinalBarrierResult cached = audioOutputChain.cachedBarrierResult;
            if (cached != null && cached.targetPacket == packetSequence) {
                audioOutputChain.barrierFinishUptimeMs.set(SystemClock.uptimeMillis());
                log.info("audio final barrier finished target=" + packetSequence + " cached=true success=" + cached.success);
                callback.invoke(cached);
                return;
            }
            // Blocks until the decoder has drained through the target; false means it did not.
            boolean decoderComplete = audioOutputChain.opusDecoder.awaitDrain(packetSequence);
            AudioOutputQueue queue = audioOutputChain.barrierLatch;
            ReentrantLock queueLock = queue.lock;
            queueLock.lock();
            boolean outputDrained;
            try {
                // Wait up to 1500 ms for queued PCM to be written out.
                long remainingNanos = TimeUnit.MILLISECONDS.toNanos(1500L);
                boolean closed;
                // awaitNanos returns the time left, so spurious wake-ups loop without extending
                // the 1500 ms limit; the loop ends early when the queue is closed or empty.
                while (true) {
                    closed = queue.closed;
                    if (closed || queue.pendingCount <= 0 || remainingNanos <= 0L) {
                        break;
                    }
                    remainingNanos = queue.drained.awaitNanos(remainingNanos);
                }
                // A queue closed by stopAndReset counts as not drained even when empty.
                outputDrained = !closed && queue.pendingCount == 0;
            } finally {
                queueLock.unlock();
            }
            if (!outputDrained && !audioOutputChain.stopped) {
                // A drain timeout stops the chain, which also sets failureReported and so fails
                // this result.
                audioOutputChain.reportFailure("audio output final barrier timeout");
            }
            Long failedAtTarget = null;
            // The set is sorted ascending, so the first id in (barrierFloor, target] is the lowest
            // failure since the last barrier. Example: floor 100, target 150 and ids {90, 120,
            // 160} report 120.
            Iterator<Long> snapshotIterator = audioOutputChain.failedPacketIds.iterator();
            while (snapshotIterator.hasNext()) {
                Long value = snapshotIterator.next();
                long longValue = value;
                if (longValue > audioOutputChain.barrierFloor && longValue <= packetSequence) {
                    failedAtTarget = value;
                    break;
                }
            }
            // ceilingEntry yields the first recorded packet at or above the target, so a later
            // packet's count stands in when the target has no entry; no entry at all gives -1 and
            // failure.
            Map.Entry<Long, Long> floorEntry = audioOutputChain.writtenFrameMap.ceilingEntry(packetSequence);
            Long writtenValue = null;
            if (floorEntry != null) {
                writtenValue = floorEntry.getValue();
            }
            long writtenFrames = writtenValue == null ? -1L : writtenValue;
            // Success needs a running chain, no reported failure, drained output, no failed packet
            // in range, a drained decoder, decoder progress through the target and a written-frame
            // entry.
            boolean success = !audioOutputChain.stopped && !audioOutputChain.failureReported.get() && outputDrained &&
                    failedAtTarget == null && decoderComplete &&
                    audioOutputChain.decodedFrameCount >= packetSequence && writtenFrames >= 0L;
            AudioFinalBarrierResult result = new AudioFinalBarrierResult(
                    packetSequence, audioOutputChain.decodedFrameCount,
                    writtenFrames, failedAtTarget, success
            );
            // The result is already fixed; packets the decoder still holds through the target are
            // now discarded and marked failed so the next barrier starts from a clean floor.
            if (!decoderComplete) {
                ArrayList stuckPackets = audioOutputChain.opusDecoder.discardIncomplete(packetSequence);
                audioOutputChain.failedPacketIds.addAll(stuckPackets);
                audioOutputChain.failedCount.addAndGet(stuckPackets.size());
                audioOutputChain.decodedFrameCount = Math.max(audioOutputChain.decodedFrameCount, packetSequence);
            }
            // Everything at or below this floor is settled; in the example, floor 150 removes 90
            // and 120 and keeps 160 for the next barrier.
            long floor = Math.max(packetSequence, audioOutputChain.decodedFrameCount);
            audioOutputChain.barrierFloor = Math.max(audioOutputChain.barrierFloor, floor);
            Iterator<Long> failedIterator = audioOutputChain.failedPacketIds.iterator();
            while (failedIterator.hasNext()) {
                Long value = failedIterator.next();
                if (((Number) value).longValue() <= floor) {
                    failedIterator.remove();
                }
            }
            Iterator<Map.Entry<Long, Long>> writtenIterator = audioOutputChain.writtenFrameMap.entrySet().iterator();
            while (writtenIterator.hasNext()) {
                Long value = writtenIterator.next().getKey();
                if (((Number) value).longValue() <= floor) {
                    writtenIterator.remove();
                }
            }
            // Cached only on the normal path; a thrown exception leaves the earlier cache in
            // place.
            audioOutputChain.cachedBarrierResult = result;
            long finish = SystemClock.uptimeMillis();
            audioOutputChain.barrierFinishUptimeMs.set(finish);
            new TagLogger("audio_trace", "audio_trace", "playout").info(
                    "stage=chain_barrier_result target=" + packetSequence +
                    " decoded=" + result.decoderCompletedThroughPacket +
                    " written=" + result.writtenFramesAtTarget + " success=" + result.success
            );
            log.info(
                    "audio final barrier target=" + packetSequence +
                    " decoded=" + result.decoderCompletedThroughPacket +
                    " writtenFramesAtTarget=" + result.writtenFramesAtTarget +
                    " failedPacket=" + result.failedPacket + " success=" + result.success +
                    " executionMs=" + MathUtils2.atLeast(finish - started, 0L)
            );
            // The callback runs on the worker thread, so a slow handler delays later decode tasks.
            callback.invoke(result);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves the task unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Daemon, so the worker alone does not keep the process alive.
     */
    public static final Thread newAudioThread(Runnable r) {
        Thread thread = new Thread(r, "gvh-audio");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Worker-side body of one submit: starts the track and decoder on the first packet, decodes,
     * raises decodedFrameCount and records the packet id as failed when the decoder refused the
     * input or reported an error.
     */
    public static final void decodeInputPacket(AudioOutputChain audioOutputChain,
                                               PacketInput packetInput,
                                               long packetId,
                                               long enqueueNanos,
                                               long ptsUs,
                                               boolean traceClock,
                                               byte[] payload,
                                               String offset,
                                               int byteCount,
                                               long frameCount) {
        long decodeStart = System.nanoTime();
        // lastPacketPts receives the packet id, not a timestamp.
        audioOutputChain.lastPacketPts = packetId;
        // An enqueue time of 0 or less means none was recorded and gives -1.
        audioOutputChain.queueWaitUs = enqueueNanos > 0L ? (decodeStart - enqueueNanos) / 1000 : -1L;
        try {
            // This early return still runs the finally block, so completedCount and the budget
            // stay in step on a stopped chain.
            if (audioOutputChain.stopped) {
                return;
            }
            // chainStarted is never cleared in this class, so the track and decoder start once per
            // chain, on the worker thread.
            if (!audioOutputChain.chainStarted) {
                audioOutputChain.output.startTrack();
                audioOutputChain.opusDecoder.startDecoder();
                audioOutputChain.chainStarted = true;
                Log.i(log.infoTag,
                        log.format("audio chain started output_mode=bounded_writer pcm_capacity_ms=120 input_capacity_ms=2000"));
                LogForwarder.forward(log.channel, GuardVHLogLevel.INFO,
                        "audio chain started output_mode=bounded_writer pcm_capacity_ms=120 input_capacity_ms=2000");
            }
            if (traceClock) {
                log.info(
                        "audio-clock-input packet_id=" + packetId + " pts_us=" + ptsUs +
                        " queue_wait_us=" + (System.nanoTime() - enqueueNanos) / 1000 +
                        " mono_ns=" + System.nanoTime()
                );
            }
            DecodeResult result = audioOutputChain.opusDecoder.decodePacket(payload, ptsUs, packetId, offset);
            // Math.max keeps the value from moving back if a result reports less progress.
            audioOutputChain.decodedFrameCount = Math.max(
                    audioOutputChain.decodedFrameCount, result.outputCompletedThroughPacket);
            if (!result.inputAccepted || result.error != null) {
                audioOutputChain.failedPacketIds.add(packetId);
                audioOutputChain.failedCount.incrementAndGet();
                // playoutPacketCount counts decode failures only while playout is active.
                if (audioOutputChain.playoutActive) {
                    audioOutputChain.playoutPacketCount.incrementAndGet();
                }
                log.warn(
                        "opus packet incomplete accepted=" + result.inputAccepted +
                        " error=" + result.error
                );
            }
        } finally {
            // Runs on every path, exceptions included: timing, the completion count and release of
            // exactly what submitEncodedInput reserved.
            audioOutputChain.decodeUs = (System.nanoTime() - decodeStart) / 1000;
            audioOutputChain.completedCount.incrementAndGet();
            audioOutputChain.inputBuffer.release(byteCount, frameCount);
        }
    }

    /**
     * Queued by release after stopAndReset has closed the output queue: resets the decoder, waits
     * up to 1500 ms for the output worker, then clears clock, anchor, counter and barrier state.
     * stopped, failureReported, chainStarted and packetSequence are left as they are, so the chain
     * stays stopped.
     */
    public static final void resetState(AudioOutputChain audioOutputChain) {
        try {
            audioOutputChain.opusDecoder.reset();
            AudioOutputQueue queue = audioOutputChain.barrierLatch;
            Thread current = Thread.currentThread();
            Thread worker = queue.workerThread;
            boolean workerStopped;
            // A thread cannot join itself, so on the output worker it is treated as still running
            // and only a warning is logged.
            if (current == worker) {
                workerStopped = false;
            } else {
                worker.join(1500L);
                workerStopped = !queue.workerThread.isAlive();
            }
            if (!workerStopped) {
                Log.w(log.warnTag, log.format("audio output worker still stopping"));
                LogForwarder.forward(log.channel, GuardVHLogLevel.WARNING, "audio output worker still stopping");
            }
            audioOutputChain.traceEvent("release_reset");
            audioOutputChain.audioClock.reset();
            audioOutputChain.anchorPtsUs = -1L;
            audioOutputChain.anchorFrame = -1L;
            audioOutputChain.firstAnchorUptimeMs = 0L;
            audioOutputChain.anchorWarned = false;
            audioOutputChain.anchorTracker.clear();
            audioOutputChain.submittedCount.set(0L);
            audioOutputChain.completedCount.set(0L);
            audioOutputChain.droppedCount.set(0L);
            audioOutputChain.failedCount.set(0L);
            audioOutputChain.playoutPacketCount.set(0L);
            audioOutputChain.incompleteWriteCount.set(0L);
            audioOutputChain.failedPacketIds.clear();
            audioOutputChain.writtenFrameMap.clear();
            audioOutputChain.decodedFrameCount = 0L;
            audioOutputChain.barrierFloor = 0L;
            audioOutputChain.cachedBarrierResult = null;
            audioOutputChain.barrierTarget.set(-1L);
            audioOutputChain.barrierRequestUptimeMs.set(-1L);
            audioOutputChain.barrierStartUptimeMs.set(-1L);
            audioOutputChain.barrierFinishUptimeMs.set(-1L);
            Log.i(log.infoTag, log.format("audio chain released"));
            LogForwarder.forward(log.channel, GuardVHLogLevel.INFO, "audio chain released");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * On a shared clock, pts below 1,000,000,000,000 is refused; for example pts 5,000,000 is
     * rejected and the warning is logged once until resetState clears anchorWarned.
     */
    public final boolean isAnchorUsable(long j) {
        if (!audioClock.independent && j < 1_000_000_000_000L) {
            if (!anchorWarned) {
                anchorWarned = true;
                log.warn("skip anchor: pts=" + j + " looks like stub (< 1000000000000); audio clock disabled, video falls back to latest-frame");
            }
            return false;
        }
        return true;
    }

    public final synchronized void traceEvent(String description) {
        // Only serializes on this chain; no trace output is produced.
    }

    /**
     * Synchronized on the chain, so clock reads serialize with traceEvent. The adjusted play head
     * maps through the anchor segments only once the clock is anchored, otherwise a null media
     * anchor is passed; a stall transition is logged only when it enters or leaves CONTINUING or
     * EXHAUSTED.
     */
    public final synchronized long getAudioClockUs() {
        long headFrame = output.getAdjustedPosition(true);
        Long lastHead = (Long) output.lastHeadFrame.get();
        long lastHeadFrame = lastHead == null ? 0L : lastHead.longValue();
        // Keeps lastHeadFrame (0 when unset) and the head frame in this thread's slots for
        // diagnostics.
        clockQ38.set(lastHeadFrame);
        clockUs.set(headFrame);
        AudioSampleAnchor anchor = audioClock.anchored.get() ? anchorTracker.getTimestampFor(headFrame) : null;
        Long anchorMedia = anchor != null ? Long.valueOf(anchor.mediaUs) : null;
        long writtenFrames = output.writtenFrames.get();
        System.nanoTime();
        long result = audioClock.computeOutputTimeUs(headFrame, writtenFrames, anchorMedia);
        clockSnapshotLine.set("clock_snapshot=unavailable");
        ClockStallInfo transition = audioClock.takePendingTransition();
        if (transition != null &&
            (transition.state == ClockState.CONTINUING ||
             transition.state == ClockState.EXHAUSTED ||
             transition.previousState == ClockState.CONTINUING ||
             transition.previousState == ClockState.EXHAUSTED)) {
            log.info(
                "audio_clock_stall state=" + transition.state +
                " from=" + transition.previousState +
                " duration_us=" + transition.durationUs +
                " head=" + transition.headFrame +
                " written=" + transition.writtenFrames +
                " clock_ahead_of_head_us=" + transition.clockAheadOfHeadUs
            );
        }
        return result;
    }

    /**
     * Anchors the audio clock once after the first usable write, preferring the media time of the
     * segment under the current play head. A shared clock outside the ANCHOR_HEAD_LAG fault mode
     * falls back after 500 ms to the first written pts and frame, logged as wall_degraded.
     * writePcm calls it with writeLock held.
     */
    public final void logClockAnchor() {
        if (audioClock.anchored.get() || anchorPtsUs < 0L || anchorFrame < 0L) return;
        long wallHead = output.getAdjustedPosition(false);
        // A head at 0 or below has played nothing, so no mapping is tried.
        AudioSampleAnchor mapped = wallHead > 0L ? anchorTracker.getTimestampFor(wallHead) : null;
        if (mapped != null) {
            AudioClockTransition transition = audioClock.anchor(mapped.mediaUs, mapped.deviceFrame);
            // Audio written but not yet played at the anchor: writtenFrames 48,000 against
            // deviceFrame 38,400 leaves 9,600 frames, 9,600 * 1,000,000 / 48,000 = 200,000 us.
            long preAnchorUs = MathUtils2.atLeast(
                output.writtenFrames.get() - mapped.deviceFrame, 0L) * 1_000_000L / SAMPLE_RATE;
            String transitionLine = transition != null
                ? " clock_transition_correction_us=" + transition.correctionUs +
                  " video_advanced_before_audio_us=" + transition.videoAdvancedBeforeAudioUs +
                  " clock_transition_mode=" + transition.mode +
                  " clock_quality=" + transition.quality +
                  " transition_applied_offset_us=" + transition.appliedOffsetUs +
                  " transition_convergence_us=" + transition.convergenceDurationUs
                : "";
            AvSyncClock clock = audioClock;
            String mode = clock.independent ? "independent" : "shared_sr";
            log.info("audio clock anchor reason=playback_head mode=" + mode +
                " anchor_media_us=" + mapped.mediaUs + " anchor_device_frame=" + mapped.deviceFrame +
                " anchor_packet_start_frame=" + mapped.packetStartFrame + " span_media_start_us=" + mapped.spanMediaStartUs +
                " sample_rate=" + SAMPLE_RATE + " anchor_error_us=0 pre_anchor_buffered_us=" + preAnchorUs +
                transitionLine + " span=" + mapped.packetStartFrame + "-" + mapped.spanEndFrame + " " +
                clock.describe(wallHead, output.writtenFrames.get(), -1L));
        } else if (!audioClock.independent && faultMode != AudioStallReason.ANCHOR_HEAD_LAG) {
            // Example: first anchor at uptime 10,000 ms and now 10,400 gives 400 and keeps
            // waiting; at 10,500 the fallback anchors.
            long waited = SystemClock.uptimeMillis() - firstAnchorUptimeMs;
            if (waited >= 500L) {
                AudioClockTransition transition = audioClock.anchor(anchorPtsUs, anchorFrame);
                long preAnchorUs = MathUtils2.atLeast(
                    output.writtenFrames.get() - anchorFrame, 0L) * 1_000_000L / SAMPLE_RATE;
                String transitionLine = transition != null
                    ? " clock_transition_correction_us=" + transition.correctionUs +
                      " video_advanced_before_audio_us=" + transition.videoAdvancedBeforeAudioUs +
                      " clock_transition_mode=" + transition.mode +
                      " clock_quality=" + transition.quality +
                      " transition_applied_offset_us=" + transition.appliedOffsetUs +
                      " transition_convergence_us=" + transition.convergenceDurationUs
                    : "";
                log.warn("audio clock anchor reason=wall_degraded mode=shared_sr anchor_media_us=" + anchorPtsUs +
                    " anchor_device_frame=" + anchorFrame + " anchor_packet_start_frame=" + anchorFrame +
                    " anchor_error_us=unavailable pre_anchor_buffered_us=" + preAnchorUs +
                    transitionLine + " waited_ms=" + waited);
            }
        }
    }

    /**
     * Only the first call sets stopped and advances the generation; later calls repeat the
     * clearing.
     */
    public final void stopAndReset() {
        traceEvent("stop_reset");
        if (!stopped) {
            stopped = true;
            stopGeneration.set(generationCounter.incrementAndGet());
        }
        // Clears candidates and write-side anchor state under the same locks writePcm uses, so a
        // write in progress sees either the old state or the cleared one.
        synchronized (pendingLock) {
            pendingAnchors.clear();
        }
        synchronized (writeLock) {
            anchorMediaUs = null;
            firstWriteDone = false;
        }
        // After this, runFinalBarrier's wait treats the queue as closed and not drained.
        barrierLatch.closeAndDrain();
        output.pauseImmediately();
        synchronized (writeLock) {
            // Reset under writeLock so it cannot interleave with anchoring in logClockAnchor.
            audioClock.reset();
        }
    }

    /**
     * Writes one PCM buffer to the track outside writeLock, then under writeLock records media
     * segments, the first anchor, playback-start candidates and the written-frame count for seq;
     * that bookkeeping is skipped if the chain stopped meanwhile.
     */
    public final void writePcm(byte[] pcm, long playoutTsUs, long seq, long libopus, long ssh) {
        // Read before writing, so it is the device frame where this PCM starts.
        long targetFrameStart = output.writtenFrames.get();
        if (pcm.length / BYTES_PER_SAMPLE <= 0) {
            return;
        }
        Long mediaAnchorUs = playoutTsUs;
        // A negative or unusable pts still writes audio but gives no media anchor.
        if (playoutTsUs < 0L || !isAnchorUsable(playoutTsUs)) {
            mediaAnchorUs = null;
        }
        Long previousMediaUs = anchorMediaUs;
        // A new playback-start candidate begins on the first write or on a media gap above 20 ms.
        Long gapPacketSequence;
        // Example: the previous write predicted 1,020,000 us; pts 1,030,000 is within 20 ms and
        // continues, 1,100,000 opens candidate packetSequence + 1. A null on either side continues
        // unless this is the first write.
        if (firstWriteDone && (mediaAnchorUs == null || previousMediaUs == null ||
                Math.abs(mediaAnchorUs.longValue() - previousMediaUs.longValue()) <= 20_000L)) {
            gapPacketSequence = null;
        } else {
            gapPacketSequence = ++packetSequence;
        }
        AudioTrack track = output.track;
        PcmWriteResult result;
        if (track == null) {
            result = new PcmWriteResult(pcm.length / BYTES_PER_SAMPLE, 16);
        } else {
            StopRequestedCheck stopCheck = new StopRequestedCheck(output);
            TrackWriter writer = new TrackWriter(output, track, 4);
            FramesWrittenCounter framesCounter = new FramesWrittenCounter(output);
            int framesRequested = pcm.length / BYTES_PER_SAMPLE;
            // A stop requested before writing skips the track entirely.
            if (!output.stopRequested) {
                int offset = 0;
                int zeroWrites = 0;
                int framesWritten = 0;
                int written;
                // Write until done, stopped, a native error, or three zero-length writes in a row.
                while (true) {
                    if (offset < pcm.length && !stopCheck.output.stopRequested) {
                        // A negative return ends the loop and is kept as the native error; a
                        // positive one advances offset in bytes and counts whole frames.
                        written = writer.write(pcm, offset, pcm.length - offset).intValue();
                        if (written != 0) {
                            if (written < 0) {
                                break;
                            }
                            offset += written;
                            int frames = written / BYTES_PER_SAMPLE;
                            framesWritten += frames;
                            framesCounter.invoke(frames);
                            zeroWrites = 0;
                            continue;
                        }
                        // Zero-length writes retry; the third in a row gives up, and as offset is
                        // short the write counts as incomplete.
                        zeroWrites++;
                        if (zeroWrites < 3) {
                            continue;
                        }
                    }
                    // Reached on completion, stop or three zero writes, all of which report 0 as
                    // the last write code.
                    written = 0;
                    break;
                }
                // Completion means offset reached the end of the buffer.
                result = new PcmWriteResult(framesRequested, framesWritten, offset >= pcm.length, written,
                        stopCheck.output.stopRequested);
            } else {
                result = new PcmWriteResult(framesRequested, 8);
            }
        }
        synchronized (writeLock) {
            // A stop during the write discards all bookkeeping for this buffer.
            if (stopped) {
                return;
            }
            if (playoutTsUs >= 0L && result.framesWritten > 0 && isAnchorUsable(playoutTsUs)) {
                // Maps device frames from targetFrameStart for framesWritten frames to media time
                // starting at playoutTsUs.
                anchorTracker.addSegment(targetFrameStart, result.framesWritten, playoutTsUs);
                if (anchorPtsUs < 0L) {
                    anchorPtsUs = playoutTsUs;
                    anchorFrame = targetFrameStart;
                    firstAnchorUptimeMs = SystemClock.uptimeMillis();
                }
                logClockAnchor();
            }
            if (result.framesWritten > 0) {
                firstWriteDone = true;
                if (gapPacketSequence != null) {
                    synchronized (pendingLock) {
                        if (pendingAnchors.size() < 128) {
                            pendingAnchors.add(new PlaybackStartCandidate(
                                    gapPacketSequence.longValue(), targetFrameStart, mediaAnchorUs));
                        } else {
                            pendingOverflowCount.incrementAndGet();
                        }
                    }
                }
                // Predicts the next buffer's media time: 960 frames after pts 1,000,000 gives
                // 1,020,000.
                anchorMediaUs = mediaAnchorUs != null
                        ? Long.valueOf(mediaAnchorUs.longValue() + result.framesWritten * 1_000_000L / SAMPLE_RATE)
                        : null;
                // Called with writeLock held, so onAudioPlaybackStart runs under writeLock.
                dispatchReadyCallbacks();
            }
            // An incomplete write that was not stopped marks seq failed; either way no
            // written-frame entry is stored for it.
            if (!result.complete) {
                if (!result.stopped) {
                    failedPacketIds.add(seq);
                    failedCount.incrementAndGet();
                    if (playoutActive) {
                        incompleteWriteCount.incrementAndGet();
                    }
                    log.warn("audio pcm write incomplete requested=" + result.framesRequested +
                            " written=" + result.framesWritten + " nativeError=" + result.nativeError);
                }
                return;
            }
            // Stored only when ssh is at least seq; the value is the total written frames after
            // this buffer.
            if (ssh >= seq) {
                writtenFrameMap.put(seq, output.writtenFrames.get());
            }
        }
    }

    /**
     * Marks candidates whose start frame the play head has reached and turns each into an
     * AudioPlaybackStartFact carrying the estimated time the start frame played; without a
     * timestamp snapshot it does nothing.
     */
    public final void dispatchReadyCallbacks() {
        PlaybackPosition sampleTs = output.getTimestampSnapshot();
        if (sampleTs == null) return;
        ArrayList<AudioPlaybackStartFact> ready;
        synchronized (pendingLock) {
            ArrayList<PlaybackStartCandidate> pending = pendingAnchors;
            ArrayList<PlaybackStartCandidate> toDispatch = new ArrayList<>();
            Iterator<PlaybackStartCandidate> iter = pending.iterator();
            while (iter.hasNext()) {
                PlaybackStartCandidate candidate = iter.next();
                if (!candidate.observed && sampleTs.framePosition >= candidate.startFrame) {
                    toDispatch.add(candidate);
                }
            }
            for (PlaybackStartCandidate matched : toDispatch) {
                matched.observed = true;
            }
            CollectionsKt.removeAll(pendingAnchors, AnchorComparator.INSTANCE);
            ArrayList<AudioPlaybackStartFact> mapped =
                    new ArrayList<>(CollectionSizes.sizeOrDefault(toDispatch, 10));
            for (PlaybackStartCandidate matched : toDispatch) {
                Long diff = null;
                if (matched.startFrame >= 0L && sampleTs.framePosition >= matched.startFrame && sampleTs.timestampNanos > 0L) {
                    // Example: a head 4,800 frames past startFrame is 100,000,000 ns; with
                    // timestampNanos 5,000,000,000 the start played at 4,900,000,000. If elapsed
                    // exceeds the timestamp, no fact is made and the null is filtered out below.
                    long elapsed = (long) ((sampleTs.framePosition - matched.startFrame) * 1E09 / SAMPLE_RATE);
                    if (elapsed <= sampleTs.timestampNanos) diff = sampleTs.timestampNanos - elapsed;
                }
                mapped.add(diff != null ? new AudioPlaybackStartFact(
                        matched.segmentId, matched.startPlayoutUs, matched.startFrame,
                        diff.longValue(), sampleTs.sampledAt, pendingOverflowCount.get()) : null);
            }
            ready = mapped;
        }
        // Runs outside pendingLock; each handler's throwable is caught and dropped so one failing
        // handler does not stop the rest.
        for (Iterator iterator = CollectionsKt2.filterNotNull(ready).iterator(); iterator.hasNext();) {
            AudioPlaybackStartFact it = (AudioPlaybackStartFact) iterator.next();
            try {
                Result2.Companion companion = Result2.Companion;
                onAudioPlaybackStart.invoke(it);
                Result2.of(Unit.INSTANCE);
            } catch (Throwable th) {
                Result2.Companion companion2 = Result2.Companion;
                Result2.of(ResultKt.createFailure(th));
            }
        }
    }

    /**
     * Only the first failure acts, and none once stopped; the chain is stopped before
     * onOutputFailure runs, so the handler sees a stopped chain.
     */
    public final void reportFailure(String str) {
        if (stopped || !failureReported.compareAndSet(false, true)) {
            return;
        }
        failedCount.incrementAndGet();
        log.error(str);
        stopAndReset();
        onOutputFailure.invoke(str);
    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Takes one decoded PCM chunk, labels its timing against the previous chunk, optionally reports it
 * as ready, and queues it for playout. writeAudio first updates counters on the shared
 * AudioPlayoutSink. It then decides the segment and continuity labels while holding the lock of
 * the sink's PcmContinuityTracker. Next it may invoke onAudioPcmReady, and last it adds a
 * CacheWriteAction to the bounded AudioOutputQueue, waiting up to 1500 ms for space. A failed
 * enqueue is reported through reportFailure unless the sink was stopped in the meantime.
 */
package com.baidu.media;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

/**
 * 入队单个 PCM 音频块。
 */
public final class AudioWriteFunction extends LambdaBase implements SevenArgFunction {
    /**
     * 所属的音频输出端。
     */
    public final AudioPlayoutSink sink;

    public AudioWriteFunction(AudioPlayoutSink sink) {
        super(7);
        this.sink = sink;
    }

    /**
     * @param pcm 音频块
     * @param presentationTimeUs 呈现时间(微秒);负值表示没有
     * @param pcmSeq PCM 序号
     * @param sourceTimestampUs 源时间戳
     * @param decodedFrameCount 解码累计帧数
     */
    public final void writeAudio(byte[] pcm, long presentationTimeUs, long pcmSeq, long sourceTimestampUs, long decodedFrameCount, String cbId) {
        // Any Throwable is rethrown unchanged through rethrow, including a checked interruption
        // from awaitNanos while waiting for queue space.
        try {
            NullChecks.checkNotNullParameter(pcm, "pcm");
            AudioPlayoutSink s = sink;
            // A stopped sink drops the chunk before any counter or timing state changes.
            if (s.stopped) return;
            if (s.playoutActive) s.droppedCount.incrementAndGet();
            // 记录解码累计帧数的最大值
            s.decodedFrameCount = Math.max(s.decodedFrameCount, decodedFrameCount);
            // Taken before the tracker lock and the queue wait, so the reported decode time
            // includes neither.
            long decodeCompletedNs = System.nanoTime();
            // 每帧 4 字节
            int frameCount = pcm.length / 4;
            // Chunks shorter than one 4-byte frame, including empty arrays, are dropped silently
            // with no failure report.
            if (frameCount <= 0) return;
            // Read once, so the tracker reset and the ready fact both use the same generation even
            // if a stop happens concurrently.
            long stopGeneration = s.stopGeneration.get();
            PcmContinuityTracker tracker = s.timingState;
            // Negative timestamps become null, and such a chunk is always labeled "unknown".
            Long ptsUs = presentationTimeUs >= 0L ? presentationTimeUs : null;
            boolean newSegment;
            String continuity;
            long segmentId;
            synchronized (tracker) {
                if (frameCount <= 0) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // 新的停止世代重置连续性状态
                if (tracker.generation != stopGeneration) {
                    // After a reset, the next chunk opens segment 1, and it is labeled "initial"
                    // if it has a timestamp.
                    tracker.generation = stopGeneration;
                    tracker.segmentCount = 0L;
                    tracker.segmentId = 0L;
                    tracker.expectedNextPtsUs = null;
                    tracker.lastPtsUs = null;
                    tracker.lastHadPts = false;
                }
                Long expectedPtsUs = tracker.expectedNextPtsUs;
                // 本块结束时间,按 48000Hz 计算
                Long endPtsUs;
                if (ptsUs != null) {
                    // Example: 3840 bytes give 960 frames, so a chunk at 100000 us ends at 100000
                    // + 960 * 1000000 / 48000 = 120000 us; the integer division truncates.
                    endPtsUs = frameCount * 1000000L / 48000 + ptsUs;
                } else {
                    endPtsUs = null;
                }
                // A duplicate has the same start and the same end as the chunk just recorded, so
                // it stays in the current segment.
                boolean duplicate = ptsUs != null && NullChecks.areEqual(ptsUs, tracker.lastPtsUs)
                        && NullChecks.areEqual(endPtsUs, expectedPtsUs);
                Long deltaUs;
                if (ptsUs != null && expectedPtsUs != null) {
                    deltaUs = ptsUs - expectedPtsUs;
                } else {
                    deltaUs = null;
                }
                // Drift of up to 2000 us either way is allowed: with 120000 expected, a start of
                // 121500 gives delta 1500 and is continuous, while 125000 gives 5000, which is a
                // gap and opens a new segment.
                boolean continuous = ptsUs != null && tracker.lastHadPts && deltaUs != null
                        && Math.abs(deltaUs.longValue()) <= 2000L;
                boolean stillWithoutPts = ptsUs == null && !tracker.lastHadPts && tracker.segmentCount > 0L;
                newSegment = !continuous && !stillWithoutPts && !duplicate;
                if (ptsUs != null && (tracker.lastHadPts || tracker.segmentCount <= 0L)) {
                    if (tracker.segmentCount == 0L) {
                        continuity = "initial";
                    } else if (!continuous && !duplicate) {
                        // Cannot be null here, because lastHadPts means the previous chunk stored
                        // a non-null end as expectedNextPtsUs in this generation.
                        NullChecks.checkNotNull(deltaUs);
                        if (deltaUs > 2000L) {
                            continuity = "gap";
                        } else {
                            continuity = "overlap_or_backstep";
                        }
                    } else {
                        // Duplicates also get this label, because only chunks that are neither
                        // continuous nor duplicate become a gap or a backstep.
                        continuity = "continuous";
                    }
                } else {
                    continuity = "unknown";
                }
                if (newSegment) {
                    tracker.segmentId = ++tracker.segmentCount;
                }
                // Every chunk, a duplicate included, overwrites the tracker with its own start and
                // end.
                tracker.lastPtsUs = ptsUs;
                tracker.expectedNextPtsUs = endPtsUs;
                tracker.lastHadPts = ptsUs != null;
                segmentId = tracker.segmentId;
                NullChecks.checkNotNullParameter(continuity, "continuity");
            }
            // The ready callback runs only when a callback id is given and the input queue holds a
            // ready snapshot for it.
            PcmReadySnapshot pcmReadySnapshot = cbId != null
                    ? s.inputQueue.lookup(cbId)
                    : null;
            if (pcmReadySnapshot != null && pcmReadySnapshot.ready) {
                Function1 onAudioPcmReady = s.onAudioPcmReady;
                NullChecks.checkNotNull(cbId);
                long readySequence = pcmReadySnapshot.sequence;
                onAudioPcmReady.invoke(new AudioPcmReadyFact(
                        cbId,
                        readySequence,
                        stopGeneration,
                        segmentId,
                        newSegment,
                        continuity,
                        presentationTimeUs >= 0L ? presentationTimeUs : null,
                        frameCount,
                        decodeCompletedNs));
            }
            // 投递到输出队列,容量不足时最多等待 1500ms
            long lastPacketPts = s.lastPacketPts;
            long queueWaitUs = s.queueWaitUs;
            long decodeUs = s.decodeUs;
            AudioOutputQueue queue = s.barrierLatch;
            int byteCount = pcm.length;
            CacheWriteAction action = new CacheWriteAction(
                    s,
                    pcm,
                    presentationTimeUs,
                    pcmSeq,
                    sourceTimestampUs,
                    decodedFrameCount,
                    decodeCompletedNs,
                    lastPacketPts,
                    queueWaitUs,
                    decodeUs
            );
            NullChecks.checkNotNullParameter(action, "run");
            if (byteCount <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            boolean enqueued;
            // A chunk larger than the whole capacity could never fit, so it fails at once without
            // waiting.
            if (byteCount > queue.capacityBytes) {
                enqueued = false;
            } else {
                ReentrantLock lock = queue.lock;
                lock.lock();
                try {
                    long remainingNs = TimeUnit.MILLISECONDS.toNanos(1500L);
                    boolean closed;
                    while (true) {
                        closed = queue.closed;
                        // awaitNanos returns the time still left, so spurious wakeups never
                        // stretch the total wait past 1500 ms.
                        if (closed || queue.queuedBytes + byteCount <= queue.capacityBytes || remainingNs <= 0L) {
                            break;
                        }
                        remainingNs = queue.changed.awaitNanos(remainingNs);
                    }
                    int newQueuedBytes;
                    // Capacity is checked again because the wait may have ended on timeout or on
                    // close rather than on free space.
                    if (!closed && (newQueuedBytes = queue.queuedBytes + byteCount) <= queue.capacityBytes) {
                        queue.queuedBytes = newQueuedBytes;
                        queue.items.addLast(new AudioOutputItem(byteCount, pcmSeq, action));
                        queue.changed.signalAll();
                        enqueued = true;
                    } else {
                        enqueued = false;
                    }
                } finally {
                    lock.unlock();
                }
            }
            // A rejection after a stop during the wait is expected, so it is not reported.
            if (!enqueued && !s.stopped) {
                s.reportFailure("audio output capacity timeout packet=" + pcmSeq);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

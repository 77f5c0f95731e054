/*
 * Turns audio frame counts and reported timestamps into one playback position in microseconds that
 * only moves forward, using a video anchor, when present, as a second reference. anchor() and
 * setVideoAnchor() each latch once until reset(). computeOutputTimeUs() then combines several
 * inputs: the frame-derived audio clock, the monotonic clock, a fading handoff offset set by
 * anchor(), and the projected video time. In shared mode it also runs a stall state machine whose
 * latest change waits in pendingTransition for takePendingTransition(). Independent mode
 * re-anchors on every reported timestamp, while shared mode keeps a running pts offset instead.
 */
package com.baidu.media;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class AvSyncClock {
    private static final long MICROS_PER_SECOND = 1_000_000L;
    /**
     * A pts correction of at least 1 ms counts toward jitterCount.
     */
    private static final long JITTER_THRESHOLD_US = 1_000L;
    public final int sampleRate;
    public final boolean independent;
    public final Function0 clock;
    /**
     * Set once by anchor() and cleared only by reset(); while false the frame-based clock is not
     * used.
     */
    public final AtomicBoolean anchored = new AtomicBoolean(false);
    /**
     * Audio clock origin: anchorPtsUs belongs to anchorFrame, and each 48,000 frames beyond it add
     * one second.
     */
    public volatile long anchorPtsUs;
    public volatile long anchorFrame;
    public volatile long audioAnchorUptimeMs;
    /**
     * Shared mode adjusts this so the frame clock matches the last reported pts; independent mode
     * moves the anchor instead, so it stays zero there.
     */
    public long ptsOffsetUs;
    public final AtomicBoolean videoAnchored = new AtomicBoolean(false);
    public volatile long videoAnchorPtsUs;
    public volatile long videoAnchorUptimeUs;
    /**
     * Offset from anchor() that computeHandoffOffset() fades to zero over handoffDurationUs,
     * counted from handoffStartUptimeUs.
     */
    public volatile long handoffOffsetUs;
    public volatile long handoffDurationUs;
    public volatile long handoffStartUptimeUs;
    /**
     * Floor for returned positions; -1 means nothing has been returned since construction or
     * reset().
     */
    public volatile long lastReturnedUs = -1L;
    /**
     * Highest frame count seen and the monotonic time it was last raised; the gap to now measures
     * how long audio has stalled.
     */
    public volatile long maxWrittenFrame;
    public volatile long lastAnchorUptimeUs;
    /**
     * Monotonic time of the previous anchored computeOutputTimeUs() call, used to free-run the
     * position across idle periods.
     */
    public volatile long lastUptimeUs;
    /**
     * Stall time after which an undrained clock with no frame progress starts free-running.
     */
    private static final long IDLE_ADVANCE_GRACE_US = 500_000L;
    public volatile AudioClockTransition lastResync;
    /**
     * Only computeOutputTimeUs() changes this, and only in shared mode; reset() returns it to
     * TRACKING.
     */
    public volatile ClockState stallState = ClockState.TRACKING;
    /**
     * Latest state change not yet taken; a newer change overwrites it.
     */
    public volatile ClockStallInfo pendingTransition;
    /**
     * resetCount, jitterCount and sessionCount survive reset() and are reported by snapshot().
     */
    public long resetCount;
    public long jitterCount;
    public long sessionCount;
    public long videoAnchorCount;

    public AvSyncClock(boolean independent) {
        Function0 monotonicUs = MonotonicUsClock.INSTANCE;
        // The rate is fixed at 48 kHz; every frame-to-time conversion divides by it.
        sampleRate = 48_000;
        this.independent = independent;
        clock = monotonicUs;
        new ThreadLocal<>();
        new ThreadLocal<>();
        new ThreadLocal<>();
        new ThreadLocal<>();
    }

    public final synchronized void setVideoAnchor(long firstVideoPtsUs) {
        // Only non-negative pts are accepted, and shared mode also requires at least
        // 1_000_000_000_000 µs; compareAndSet lets only the first accepted call latch the anchor
        // until reset().
        if (firstVideoPtsUs >= 0L && (independent || firstVideoPtsUs >= 1_000_000_000_000L) && videoAnchored.compareAndSet(false, true)) {
            videoAnchorCount++;
            videoAnchorPtsUs = firstVideoPtsUs;
            videoAnchorUptimeUs = ((Number) clock.invoke()).longValue();
        }
    }

    /**
     * Returns the current playback position in microseconds; the value never moves backwards.
     */
    public final synchronized long computeOutputTimeUs(long framesWritten, long lastWriteFrames, Long currentPtsUs) {
        // Gap between the reported pts and the frame clock before correction; for example, 4,800
        // frames past the anchor give anchor pts plus 100,000 µs.
        long gapUs = (anchored.get() && currentPtsUs != null && currentPtsUs >= 0L) ? currentPtsUs - ((anchorPtsUs + ((framesWritten - anchorFrame) * MICROS_PER_SECOND / sampleRate)) + ptsOffsetUs) : 0L;
        // Either branch makes the frame clock at framesWritten equal currentPtsUs: independent
        // mode moves the anchor, shared mode adjusts ptsOffsetUs.
        if (anchored.get() && currentPtsUs != null && currentPtsUs >= 0L) {
            if (independent) {
                anchorPtsUs = currentPtsUs;
                anchorFrame = framesWritten;
            } else {
                ptsOffsetUs = currentPtsUs - ((anchorPtsUs + ((framesWritten - anchorFrame) * MICROS_PER_SECOND / sampleRate)));
            }
        }
        long currentUptimeUs = ((Number) clock.invoke()).longValue();
        // Only a new maximum frame count counts as progress and restarts the stall timer.
        boolean audioWriteAdvanced = framesWritten > maxWrittenFrame;
        if (framesWritten > maxWrittenFrame) {
            maxWrittenFrame = framesWritten;
            lastAnchorUptimeUs = currentUptimeUs;
        }
        long outputUs;
        long candidateUs;
        if (independent) {
            long videoPtsUs = mapVideoToAudioTime(currentUptimeUs, anchorPtsUs);
            // Before the audio anchor, the projected video time is used and held monotonic;
            // without video, the last result, initially -1, is repeated.
            if (!anchored.get()) {
                if (videoPtsUs < 0L) {
                    outputUs = lastReturnedUs;
                } else {
                    outputUs = videoPtsUs;
                    candidateUs = outputUs;
                    outputUs = Math.max(candidateUs, lastReturnedUs);
                    lastReturnedUs = outputUs;
                }
            } else {
                long clockUs = anchorPtsUs + ((framesWritten - anchorFrame) * MICROS_PER_SECOND / sampleRate) + ptsOffsetUs;
                // Draining means the head has reached lastWriteFrames; idle advance needs the head
                // behind it and no frame progress for at least 500 ms.
                boolean isDraining = framesWritten >= lastWriteFrames;
                long stagnantUs = MathUtil2.coerceAtLeast(currentUptimeUs - lastAnchorUptimeUs, 0L);
                boolean isIdleAdvance = !isDraining && stagnantUs >= IDLE_ADVANCE_GRACE_US;
                // Draining with video follows video time. Idle advance free-runs from the higher
                // of the last result and the frame clock by the time since the previous call.
                // Otherwise the result is the frame clock plus the fading handoff offset.
                if (isDraining && videoPtsUs >= 0L) {
                    outputUs = videoPtsUs;
                } else if (isIdleAdvance) {
                    long clockBaseUs = Math.max(lastReturnedUs, clockUs);
                    outputUs = clockBaseUs + MathUtil2.coerceAtLeast(currentUptimeUs - lastUptimeUs, 0L);
                } else {
                    outputUs = clockUs + computeHandoffOffset(currentUptimeUs);
                }
                lastUptimeUs = currentUptimeUs;
                // Keeps the result no more than 250 ms behind the projected video time.
                if (!(videoPtsUs < 0L)) {
                    outputUs = Math.max(outputUs, videoPtsUs - 250_000L);
                }
                // A negative candidate returns the previous result without storing it; any other
                // is raised to lastReturnedUs so the position never moves backwards.
                if (outputUs < 0L) {
                    outputUs = lastReturnedUs;
                } else {
                    outputUs = Math.max(outputUs, lastReturnedUs);
                    lastReturnedUs = outputUs;
                }
            }
        } else {
            long mediaPtsUs;
            // Passing -1 skips the plausibility check against an audio pts, since this value is
            // only used before the audio anchor.
            long videoPtsUs = mapVideoToAudioTime(currentUptimeUs, -1L);
            boolean isDraining = framesWritten >= lastWriteFrames;
            if (!anchored.get()) {
                if (videoPtsUs < 0L) {
                    outputUs = lastReturnedUs;
                } else {
                    outputUs = videoPtsUs;
                    candidateUs = outputUs;
                    outputUs = Math.max(candidateUs, lastReturnedUs);
                    lastReturnedUs = outputUs;
                }
            } else {
                mediaPtsUs = anchorPtsUs + ((framesWritten - anchorFrame) * MICROS_PER_SECOND / sampleRate) + ptsOffsetUs;
                // Wall time since the audio anchor at millisecond resolution, giving the pts audio
                // would have reached had it played without stalls.
                long clockUptimeUs = ((currentUptimeUs / 1000L) - audioAnchorUptimeMs) * 1000L;
                long expectedAudioPtsUs = (anchorPtsUs + clockUptimeUs) + ptsOffsetUs;
                long mappedVideoUs = mapVideoToAudioTime(currentUptimeUs, expectedAudioPtsUs);
                long consumedInTickUs = currentUptimeUs - lastAnchorUptimeUs;
                long stagnantUs = MathUtil2.coerceAtLeast(consumedInTickUs, 0L);
                boolean isIdleAdvance = !isDraining && stagnantUs >= IDLE_ADVANCE_GRACE_US;
                // Wall projection bounded between the frame clock and 500 ms beyond it; for
                // example, media 10,000,000 and expected 10,800,000 give 10,500,000 before the
                // handoff offset.
                outputUs = Math.max(mediaPtsUs, Math.min(expectedAudioPtsUs, mediaPtsUs + 500_000L)) + computeHandoffOffset(currentUptimeUs);
                // RECOVERING when frames advance after a stall; otherwise TRACKING while draining,
                // then GRACE below 500 ms of stall, CONTINUING below 1 s and EXHAUSTED from 1 s
                // on.
                ClockState stateNow = audioWriteAdvanced && stallState != ClockState.TRACKING ? ClockState.RECOVERING : isDraining ? ClockState.TRACKING : stagnantUs < 500_000L ? ClockState.GRACE : stagnantUs < 1_000_000L ? ClockState.CONTINUING : ClockState.EXHAUSTED;
                ClockState previous = stallState;
                if (previous != stateNow) {
                    stallState = stateNow;
                    // Records the change with the stall length and how far the last result is
                    // ahead of the frame clock.
                    ClockStallInfo stallInfo = new ClockStallInfo(previous, stateNow, stagnantUs, framesWritten, lastWriteFrames, MathUtil2.coerceAtLeast(lastReturnedUs - mediaPtsUs, 0L));
                    pendingTransition = stallInfo;
                }
                // With video present, EXHAUSTED caps the lead over the frame clock at 1 s and
                // drops the handoff offset and the video floor. Idle or draining states free-run
                // from the last result, or from the anchor pts when there is none, but never below
                // the frame clock.
                if (stateNow == ClockState.EXHAUSTED && !(mappedVideoUs < 0L)) {
                    outputUs = Math.max(lastReturnedUs, Math.min(expectedAudioPtsUs, mediaPtsUs + MICROS_PER_SECOND));
                } else if (stateNow != ClockState.EXHAUSTED && (isIdleAdvance || isDraining) && !(mappedVideoUs < 0L)) {
                    long floorUs = lastReturnedUs >= 0L ? lastReturnedUs : anchorPtsUs + ptsOffsetUs;
                    outputUs = Math.max(floorUs + MathUtil2.coerceAtLeast(currentUptimeUs - lastUptimeUs, 0L), mediaPtsUs);
                }
                lastUptimeUs = currentUptimeUs;
                if (!(mappedVideoUs < 0L) && stateNow != ClockState.EXHAUSTED) {
                    outputUs = Math.max(outputUs, mappedVideoUs - 250_000L);
                }
                if (outputUs < 0L) {
                    outputUs = lastReturnedUs;
                } else {
                    outputUs = Math.max(outputUs, lastReturnedUs);
                    lastReturnedUs = outputUs;
                }
                // RECOVERING lasts a single call: it switches straight back to TRACKING, and this
                // record replaces the pending one.
                if (stateNow == ClockState.RECOVERING) {
                    ClockState current = stallState;
                    if (current != ClockState.TRACKING) {
                        stallState = ClockState.TRACKING;
                        pendingTransition = new ClockStallInfo(current, ClockState.TRACKING, 0L, framesWritten, lastWriteFrames, MathUtil2.coerceAtLeast(lastReturnedUs - mediaPtsUs, 0L));
                    }
                }
            }
        }
        if (Math.abs(gapUs) >= JITTER_THRESHOLD_US) {
            jitterCount++;
        }
        return outputUs;
    }

    /**
     * Builds a key=value diagnostic line; head_pts_us and ahead_of_head_us are -1 when unanchored.
     */
    public final synchronized String describe(long framesWritten, long lastWriteFrames, long outputUs) {
        long clockPtsUs = anchored.get() ? anchorPtsUs + ((framesWritten - anchorFrame) * MICROS_PER_SECOND / sampleRate) + ptsOffsetUs : -1L;
        return "mode=" + (independent ? "independent" : "shared_sr") + " anchored=" + anchored.get() + " head_frames=" + framesWritten + " written_frames=" + lastWriteFrames + " anchor_pts_us=" + anchorPtsUs + " anchor_frame=" + anchorFrame + " head_pts_us=" + clockPtsUs + " returned_us=" + outputUs + " ahead_of_head_us=" + (clockPtsUs >= 0L ? outputUs - clockPtsUs : -1L) + " stall_state=" + stallState + " handoff_offset_us=" + handoffOffsetUs + " handoff_duration_us=" + handoffDurationUs + " sample_rate=" + sampleRate + " snapshot_atomic=true video_anchored=" + videoAnchored.get() + " video_anchor_pts_us=" + videoAnchorPtsUs + " video_anchor_uptime_us=" + videoAnchorUptimeUs + " audio_anchor_uptime_ms=" + audioAnchorUptimeMs;
    }

    /**
     * Hands over the latest stall-state change once; later calls return null until another change
     * occurs.
     */
    public final synchronized ClockStallInfo takePendingTransition() {
        ClockStallInfo info = pendingTransition;
        pendingTransition = null;
        return info;
    }

    public final synchronized AudioClockTransition anchor(long firstPtsUs, long framesWritten) {
        // Negative pts are rejected, and once anchored, further calls return null until reset().
        if (firstPtsUs < 0L) {
            return null;
        }
        if (anchored.compareAndSet(false, true)) {
            sessionCount++;
            long uptimeUs = ((Number) clock.invoke()).longValue();
            anchorPtsUs = firstPtsUs;
            anchorFrame = framesWritten;
            // Uptime is stored in whole milliseconds to match the shared-mode math in
            // computeOutputTimeUs(); the frame maximum and both uptime markers restart here so
            // stall timing begins at the anchor.
            audioAnchorUptimeMs = uptimeUs / 1000L;
            maxWrittenFrame = framesWritten;
            lastAnchorUptimeUs = uptimeUs;
            lastUptimeUs = uptimeUs;
            long mappedVideoPtsUs = mapVideoToAudioTime(uptimeUs, firstPtsUs);
            // Lead is how far projected video time is ahead of the first audio pts, or 0 without
            // usable video.
            long videoLeadUs = mappedVideoPtsUs < 0L ? 0L : mappedVideoPtsUs - firstPtsUs;
            boolean hasVideoAnchor = !(mappedVideoPtsUs < 0L);
            long errorUs = Math.abs(videoLeadUs);
            String classType;
            // Lead magnitude picks the transition: up to 150 ms is direct, up to 500 ms is slew,
            // beyond that is hard_resync; the policy label follows the same bands.
            if (!hasVideoAnchor) {
                classType = "direct";
            } else if (errorUs <= 150_000L) {
                classType = "direct";
            } else if (errorUs <= 500_000L) {
                classType = "slew";
            } else {
                classType = "hard_resync";
            }
            String policy;
            if (!hasVideoAnchor) {
                policy = "exact";
            } else if (errorUs <= 150_000L) {
                policy = "exact";
            } else if (errorUs <= 500_000L) {
                policy = "slewing";
            } else {
                policy = "recovering";
            }
            // Slew corrects the full lead and hard_resync clamps it to ±1.5 s; convergence is
            // twice the correction clamped to 1–3 s. For example, lead 300,000 gives 600,000,
            // raised to 1,000,000, and lead 2,000,000 gives 1,500,000 and 3,000,000.
            long phaseCorrectionUs = classType.equals("slew")
                    ? videoLeadUs
                    : (classType.equals("hard_resync") ? MathUtil2.coerceIn(videoLeadUs, -1_500_000L, 1_500_000L) : 0L);
            long convergenceDurationUs = classType.equals("slew") || classType.equals("hard_resync")
                    ? MathUtil2.coerceIn(Math.abs(phaseCorrectionUs) * 2L, 1_000_000L, 3_000_000L) : 0L;
            lastResync = new AudioClockTransition(classType, videoLeadUs, Math.max(videoLeadUs, 0L), policy, phaseCorrectionUs, convergenceDurationUs);
            // Independent mode fades the raw lead over four times its size; shared mode takes
            // offset and duration from the transition record.
            handoffOffsetUs = independent ? videoLeadUs : (lastResync != null ? lastResync.appliedOffsetUs : 0L);
            handoffStartUptimeUs = uptimeUs;
            handoffDurationUs = independent ? Math.abs(videoLeadUs) * 4L : (lastResync != null ? lastResync.convergenceDurationUs : 0L);
            return lastResync;
        }
        return null;
    }

    /**
     * Offset left over from the last handoff, decaying linearly to zero over the handoff duration.
     */
    public final long computeHandoffOffset(long currentUptimeUs) {
        long duration = handoffDurationUs;
        // No offset or no duration means nothing to fade.
        if (handoffOffsetUs == 0L || duration <= 0L) {
            return 0L;
        }
        // Linear decay: offset 200,000 µs over 1,000,000 µs with 250,000 µs elapsed gives 150,000;
        // once time is up, both fields are cleared so later calls return 0 at once.
        long elapsed = MathUtil2.coerceAtLeast(currentUptimeUs - handoffStartUptimeUs, 0L);
        if (elapsed >= duration) {
            handoffOffsetUs = 0L;
            handoffDurationUs = 0L;
            return 0L;
        }
        return handoffOffsetUs * (duration - elapsed) / duration;
    }

    /**
     * Projects the video anchor to the given uptime; -1 when there is no usable video anchor.
     */
    public final long mapVideoToAudioTime(long clockUptimeUs, long clockAudioPtsUs) {
        if (!videoAnchored.get()) {
            return -1L;
        }
        // Video time advances one-for-one with the monotonic clock from its anchor.
        long videoPtsUs = videoAnchorPtsUs + clockUptimeUs - videoAnchorUptimeUs;
        // In shared mode with a reference pts of 0 or more, projections below 1_000_000_000_000 µs
        // or more than 30 s from it are rejected.
        if (!independent && clockAudioPtsUs >= 0L && (videoPtsUs < 1_000_000_000_000L || Math.abs(videoPtsUs - clockAudioPtsUs) > 30_000_000L)) {
            return -1L;
        }
        return videoPtsUs;
    }

    /**
     * Clears both anchors, offsets, stall state and the monotonic floor, so the next result may be
     * lower than earlier ones; the counters are kept.
     */
    public final synchronized void reset() {
        resetCount++;
        anchored.set(false);
        anchorPtsUs = 0L;
        anchorFrame = 0L;
        ptsOffsetUs = 0L;
        audioAnchorUptimeMs = 0L;
        videoAnchored.set(false);
        videoAnchorPtsUs = 0L;
        videoAnchorUptimeUs = 0L;
        handoffOffsetUs = 0L;
        handoffStartUptimeUs = 0L;
        handoffDurationUs = 0L;
        lastReturnedUs = -1L;
        maxWrittenFrame = 0L;
        lastAnchorUptimeUs = 0L;
        lastUptimeUs = 0L;
        lastResync = null;
        stallState = ClockState.TRACKING;
        pendingTransition = null;
    }

    /**
     * Packs the counters together with the caller's generation value.
     */
    public final synchronized ClockSnapshot snapshot(long generation) {
        return new ClockSnapshot(generation, resetCount, jitterCount, sessionCount);
    }
}

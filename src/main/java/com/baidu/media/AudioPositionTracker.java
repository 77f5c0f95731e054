/*
 * Drives a five-state machine over AudioTrack timestamps so a caller can tell whether the
 * timestamps can be used. The constructor picks the start state. With sdkInt at 19 or more it
 * builds a TimestampPoller and enters initializing. Otherwise it stays in no-timestamp, and
 * checkTimestamp always returns false. Callers pass checkTimestamp an audio time in microseconds,
 * and it polls the poller at most once per sampleIntervalUs, an interval each state sets for
 * itself. The poller keeps a 64-bit unwrapped frame position across polls, which the tracker
 * compares with stopPositionUs to detect movement, while pause, maybeReset and reset change the
 * state from outside.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Polls {@link android.media.AudioTrack} timestamps and tracks whether they can be used.
 */
public final class AudioPositionTracker {

    /**
     * Values held in state; setState gives each its polling interval and throws
     * IllegalStateException for any other value.
     */
    private static final int STATE_INITIALIZING = 0;
    private static final int STATE_TIMESTAMP = 1;
    private static final int STATE_TIMESTAMP_ADVANCING = 2;
    private static final int STATE_NO_TIMESTAMP = 3;
    private static final int STATE_PAUSED = 4;

    /**
     * Compared in checkTimestamp against audioTimeUs minus lastSystemTimeUs while no timestamp
     * arrives; 500000 µs is half a second.
     */
    private static final int INITIALIZING_TIMEOUT_US = 500000;

    /**
     * Minimum gap between polls, set only by setState: 10000 µs while initializing or in timestamp
     * state, 10 s when advancing or without timestamps, 0.5 s when paused.
     */
    private long sampleIntervalUs;


    private int state;
    /**
     * Holds a frame count, not a time: the unwrapped position captured when initializing accepts a
     * timestamp, and -1 until then.
     */
    private long stopPositionUs;
    /**
     * System time in microseconds when initializing began; older timestamps are rejected and the
     * timeout is measured from it.
     */
    private long lastSystemTimeUs;
    /**
     * Audio time of the last poll, cleared to 0 on initializing, so the next call polls once
     * audioTimeUs reaches 10000.
     */
    private long lastCheckTimeUs;
    @Nullable
    private final TimestampPoller timestampPoller;

    public AudioPositionTracker(AudioTrack audioTrack) {
        // The poller is RequiresApi(19), so it is built only from 19 on; below that reset does
        // nothing, which keeps the tracker in no-timestamp.
        if (BinarySearchUtil.sdkInt >= 19) {
            timestampPoller = new TimestampPoller(audioTrack);
            reset();
        } else {
            timestampPoller = null;
            setState(STATE_NO_TIMESTAMP);
        }
    }

    /**
     * Entering initializing also clears lastCheckTimeUs and stopPositionUs and restamps
     * lastSystemTimeUs, so every reset restarts both the freshness check and the timeout.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_INITIALIZING:
                this.lastCheckTimeUs = 0;
                stopPositionUs = -1;
                lastSystemTimeUs = System.nanoTime() / 1000;
                sampleIntervalUs = 10000;
                break;
            case STATE_TIMESTAMP:
                sampleIntervalUs = 10000;
                break;
            case STATE_TIMESTAMP_ADVANCING:
                // Fall through.
            case STATE_NO_TIMESTAMP:
                sampleIntervalUs = 10_000_000L;
                break;
            case STATE_PAUSED:
                sampleIntervalUs = 500000;
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /** Checks for new timestamps, updating the current state when appropriate. */
    @TargetApi(19)
    public boolean checkTimestamp(long audioTimeUs) {
        // Throttle example: with lastCheckTimeUs 0 and interval 10000, a call at 15000 polls, and
        // a following call at 20000 is skipped because 5000 < 10000.
        if (timestampPoller == null || audioTimeUs - lastCheckTimeUs < sampleIntervalUs) {
            return false;
        }
        // Recorded before polling, so polls that find no timestamp also count toward the throttle.
        lastCheckTimeUs = audioTimeUs;
        boolean updatedTimestamp = timestampPoller.updateTimestamp();
        switch (this.state) {
            case STATE_INITIALIZING:
                if (updatedTimestamp) {
                    // Only accept a timestamp taken after initialization started.
                    if (timestampPoller.getTimestampSystemTimeUs() >= lastSystemTimeUs) {
                        // Baseline for timestamp state, which moves to advancing once a later poll
                        // reports a larger unwrapped position.
                        stopPositionUs = timestampPoller.getUnwrappedFramePosition();
                        setState(STATE_TIMESTAMP);
                        break;
                    }
                    // A timestamp taken before initializing began is reported as false, not as an
                    // update.
                    return false;
                } else  {
                    // No timestamp yet: more than 500000 µs after initializing began, the tracker
                    // gives up and polls only every 10 s.
                    if (audioTimeUs - lastSystemTimeUs > INITIALIZING_TIMEOUT_US) {
                        setState(STATE_NO_TIMESTAMP);
                        break;
                    }
                }
                break;
            case STATE_TIMESTAMP:
                if (!updatedTimestamp)  {
                    // Losing timestamps after accepting one restarts initialization instead of
                    // dropping straight to no-timestamp.
                    reset();
                    break;
                }
                if (timestampPoller.getUnwrappedFramePosition() > this.stopPositionUs) {
                    setState(STATE_TIMESTAMP_ADVANCING);
                    break;
                }
                break;
            case STATE_TIMESTAMP_ADVANCING:
                if (!updatedTimestamp) {
                    reset();
                    break;
                }
                break;
            case STATE_NO_TIMESTAMP:
                // A timestamp that reappears must pass initializing's freshness check again before
                // it is accepted.
                if (updatedTimestamp) {
                    reset();
                    break;
                } else {
                    break;
                }
            case STATE_PAUSED:
                // Paused ignores what the poll found, but polls still run every 0.5 s and their
                // result is returned.
                break;
            default:
                throw new IllegalStateException();
        }
        // True whenever the poll produced a timestamp, including in states that ignored it; only a
        // stale one during initializing returns false.
        return updatedTimestamp;
    }

    /**
     * Leaves paused only; any other state keeps its progress.
     */
    public void maybeReset() {
        if (this.state == STATE_PAUSED) {
            reset();
        }
    }

    @TargetApi(19)
    public long getTimestampSystemTimeUs() {
        // Unset time when no poller is available.
        return timestampPoller != null
                ? timestampPoller.getTimestampSystemTimeUs()
                : -9223372036854775807L;
    }

    /** Returns the unwrapped frame position of the last timestamp, or -1 if there is no poller. */
    @TargetApi(19)
    public long getTimestampPositionFrames() {
        return timestampPoller != null
                ? timestampPoller.getUnwrappedFramePosition()
                : -1L;
    }

    /**
     * With no poller, reset does nothing, so maybeReset cannot bring such a tracker out of paused.
     */
    public void pause() {
        setState(STATE_PAUSED);
    }

    /**
     * Returns {@code true} if the timestamp position has been seen to advance.
     */
    public boolean isStalled() {
        return state == STATE_TIMESTAMP_ADVANCING;
    }

    /**
     * A no-op without a poller, which keeps those trackers in no-timestamp.
     */
    public void reset() {
        if (timestampPoller != null) {
            setState(STATE_INITIALIZING);
        }
    }

    /**
     * Reads audio timestamps and unwraps the 32-bit frame position.
     */
    @RequiresApi(19)
    public static final class TimestampPoller {

        private final AudioTrack audioTrack;
        private long lastFramePosition;
        /**
         * Number of times the raw position went backwards; each adds 2^32 to the unwrapped
         * position.
         */
        private long wrapCount;
        private long unwrappedFramePosition;
        private final AudioTimestamp audioTimestamp;

        public TimestampPoller(AudioTrack audioTrack) {

            this.audioTrack = audioTrack;
            this.audioTimestamp = new AudioTimestamp();
        }


        /**
         * Returns the frame position of the last timestamp, counting wrap-arounds of the raw
         * 32-bit position.
         */
        public long getUnwrappedFramePosition() {
            return this.unwrappedFramePosition;
        }

        /** Polls the track for a timestamp and returns whether one was available. */
        public boolean updateTimestamp() {

            // getTimestamp fills audioTimestamp in place; when it returns false, the fields keep
            // the last good values, so the getters report the previous timestamp.
            boolean updated = audioTrack.getTimestamp(audioTimestamp);
            if (updated) {
                long rawPosition = audioTimestamp.framePosition;

                // Any backwards step is taken as a 32-bit wrap: last 4294967290 and now 6 gives
                // wrapCount 1 and unwrapped 6 + 4294967296 = 4294967302.
                if (this.lastFramePosition > rawPosition) {
                    wrapCount++;
                }
                this.lastFramePosition = rawPosition;
                this.unwrappedFramePosition = rawPosition + (wrapCount << 32);
              }
            return updated;
        }

        /**
         * Returns the system time of the last timestamp, in microseconds.
         */
        public long getTimestampSystemTimeUs() {
            // Integer division truncates, so 1999 ns reads as 1 µs.
            return audioTimestamp.nanoTime / 1000;
        }

    }
}

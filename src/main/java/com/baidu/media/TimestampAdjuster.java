/*
 * Turns 90 kHz presentation timestamps into microseconds. It unwraps their 33-bit rollover and
 * shifts them by one offset, so the first value seen maps to firstPts. A firstPts of
 * Long.MAX_VALUE means no offset is set. All state is guarded by the object's monitor.
 */
package com.baidu.media;

import androidx.annotation.GuardedBy;

public final class TimestampAdjuster {
    /**
     * 2^33, the period of a wrapping 33-bit PTS counter.
     */
    private static final long MAX_PTS_PLUS_ONE = 8589934592L;
    @GuardedBy("this")
    private boolean reset;
    @GuardedBy("this")
    private long firstPts;
    @GuardedBy("this")
    private long lastPts;
    @GuardedBy("this")
    private long offsetUs;

    // -9223372036854775807L marks an unset time.
    public TimestampAdjuster(long firstPts) {
        this.firstPts = firstPts;
        this.lastPts = -9223372036854775807L;
    }

    public static long ticksToUs(long ticks) {
        // For example, 90000 ticks is 1000000 µs.
        return (ticks * 1000000) / 90000;
    }

    public static long usToTicks(long us) {
        return (us * 90000) / 1000000;
    }

    public synchronized long getTimeUs() {
        if (this.firstPts == Long.MAX_VALUE) {
            return 0L;
        }
        if (this.lastPts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return this.offsetUs;
    }

    public synchronized long adjustUnwrapped(long timeUs) {
        if (timeUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastPts != -9223372036854775807L) {
            this.lastPts = timeUs;
        } else {
            // On the first value, the offset is chosen so that this value maps to firstPts. With
            // firstPts 0 and a first time of 5000000 µs, the offset is -5000000, and a later time
            // of 5040000 µs returns 40000.
            long firstPts = this.firstPts;
            if (firstPts != Long.MAX_VALUE) {
                this.offsetUs = firstPts - timeUs;
            }
            this.lastPts = timeUs;
            // Wakes any thread waiting on this object's monitor for the first timestamp.
            notifyAll();
        }
        return this.offsetUs + timeUs;
    }

    public synchronized long getFirstPts() {
        return this.firstPts;
    }

    public synchronized void reset(long firstPts) {
        this.firstPts = firstPts;
        this.lastPts = -9223372036854775807L;
        this.reset = false;
    }

    // Picks the 33-bit wraparound of the given PTS closest to the last one seen.
    public synchronized long unwrap(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastPts != -9223372036854775807L) {
            long lastTicks = usToTicks(this.lastPts);
            // Adding half a period rounds the last PTS to the nearest wrap count. For example, a
            // last tick of 8589934000 gives a count of 1. A new PTS of 100 then becomes
            // 8589934692, which is 692 ticks away, instead of 100, which is 8589933900 ticks away.
            long wrapCount = (4294967296L + lastTicks) / MAX_PTS_PLUS_ONE;
            long previousWrapPts = (wrapCount - 1L) * MAX_PTS_PLUS_ONE + pts;
            pts += wrapCount * MAX_PTS_PLUS_ONE;
            if (Math.abs(previousWrapPts - lastTicks) < Math.abs(pts - lastTicks)) {
                pts = previousWrapPts;
            }
        }
        return adjustUnwrapped(ticksToUs(pts));
    }

    public synchronized long getLastAdjustedPts() {
        // Returns the adjusted last time if one was seen. Otherwise it returns firstPts, unless
        // that is Long.MAX_VALUE, in which case it returns the unset marker.
        return this.lastPts != -9223372036854775807L ? this.offsetUs + this.lastPts : this.firstPts != Long.MAX_VALUE ? this.firstPts : -9223372036854775807L;
    }
}

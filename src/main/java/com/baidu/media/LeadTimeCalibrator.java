/*
 * Learns an offset to subtract from times when a master clock runs persistently ahead of the
 * system timestamp. Callers feed successive samples to evaluateSample, which raises leadOffset
 * once a large lead has lasted 250 timestamp units and drops it to zero once the lead has stayed
 * small for 500. A CorrectionChange is returned only when the offset changes. subtractLeadOffset
 * applies the current offset.
 */
package com.baidu.media;

public final class LeadTimeCalibrator {
    private static final long STARTUP_STABLE_MS = 250;

    /**
     * volatile, so readers on other threads see each new offset; the candidate fields are plain.
     */
    public volatile long leadOffset;
    public long candidateStart = -1;
    public long maxLeadSample = Long.MIN_VALUE;
    public long lastTimestamp = -1;

    public final long subtractLeadOffset(long wallTimeMs) {
        if (wallTimeMs < 0) {
            return wallTimeMs;
        }
        return wallTimeMs - leadOffset;
    }

    public final CorrectionChange evaluateSample(boolean masterClockRunning, long masterClockMs, long systemTimestampMs, int extractorTrackCount, long timestamp) {
        if (!masterClockRunning || masterClockMs < 0 || systemTimestampMs < 0) {
            resetCandidate();
            lastTimestamp = -1;
            return null;
        }
        long rawLead = masterClockMs - systemTimestampMs;
        // With an offset active and the lead back at or below 250000, the offset is cleared only
        // after such samples span 500 timestamp units; any larger lead in between resets
        // lastTimestamp and restarts the wait.
        if (leadOffset > 0 && rawLead <= 250_000L) {
            resetCandidate();
            if (lastTimestamp < 0) {
                lastTimestamp = timestamp;
                return null;
            }
            if (timestamp - lastTimestamp < 500L) {
                return null;
            }
            long fromLeadUs = leadOffset;
            leadOffset = 0;
            lastTimestamp = -1;
            return new CorrectionChange(fromLeadUs, 0, rawLead, "source_timeline_recovered");
        }
        lastTimestamp = -1;

        long excessRaw = rawLead - leadOffset;
        long threshold;
        // Opening a candidate needs 300000, while keeping an open one needs only 200000.
        if (candidateStart < 0) {
            threshold = 300_000L;
        } else {
            threshold = 200_000L;
        }

        if (extractorTrackCount < 24 || threshold > rawLead || rawLead > 5_000_000L || excessRaw < threshold) {
            resetCandidate();
            return null;
        }

        if (candidateStart < 0) {
            candidateStart = timestamp;
            maxLeadSample = rawLead;
            return null;
        }

        maxLeadSample = Math.max(maxLeadSample, rawLead);
        if (timestamp - candidateStart < STARTUP_STABLE_MS) {
            return null;
        }

        long fromLeadUs = leadOffset;
        long maxLead = maxLeadSample;
        // Example: leadOffset 0 and leads of 400000 at t=0, 450000 at t=100 and 420000 at t=260
        // give a max of 450000, a target of 350000 and the reason "persistent_future_lead".
        long targetLead = MathUtil2.clamp(maxLead - 100_000L, 0, 5_000_000L);
        if (fromLeadUs != 0) {
            // An existing offset grows by at most 500000 per adjustment.
            targetLead = MathUtil2.min(targetLead, fromLeadUs + 500_000L);
        }
        leadOffset = targetLead;
        resetCandidate();

        if (leadOffset == fromLeadUs) {
            return null;
        }
        String reason = fromLeadUs == 0 ? "persistent_future_lead" : "persistent_future_lead_adjustment";
        return new CorrectionChange(fromLeadUs, leadOffset, maxLead, reason);
    }

    private void resetCandidate() {
        candidateStart = -1;
        maxLeadSample = Long.MIN_VALUE;
    }
}

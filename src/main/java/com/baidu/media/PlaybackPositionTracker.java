/*
 * Produces a playback position that never decreases, from an optional reported timestamp and a
 * fallback buffered value. Each updatePosition call labels the timestamp against the previous
 * call's timestamp and playback head, stores that label in positionStatus, and uses the timestamp
 * only when the label is accepted; otherwise it uses safeBuffered. reset returns every field to
 * its initial state, and both methods are synchronized.
 */
package com.baidu.media;

public final class PlaybackPositionTracker {
    public Long lastTimestamp;
    public long maxPosition;
    public volatile String positionSource = "playback_head";
    public volatile String positionStatus = "unavailable";
    /**
     * -1 means no playback head has been recorded yet.
     */
    public long lastPosition = -1;

    public final synchronized long updatePosition(Long timestamp, long safeBuffered, long playbackHeadMs, long playbackHeadRaw, long safeDuration) {
        String status;
        long position;
        Long previousTimestamp = this.lastTimestamp;
        boolean hasPlaybackHead = playbackHeadMs >= 0 && playbackHeadRaw >= 0;
        // -1 marks an invalid head, which the check below also treats as stale whenever
        // playbackHeadRaw is non-negative.
        long headDelta = hasPlaybackHead ? playbackHeadRaw - playbackHeadMs : -1L;
        // Classify the reported timestamp; only an "accepted" one is used as the position source
        if (timestamp == null || timestamp.longValue() < 0) {
            status = "unavailable";
        } else if (timestamp.longValue() > safeDuration) {
            status = "beyond_written";
        } else if (playbackHeadRaw >= 0 && (headDelta < 0 || headDelta >= 100000001)) {
            status = "stale_or_future";
        } else if (previousTimestamp != null && timestamp.longValue() < previousTimestamp.longValue()) {
            status = "regressed";
        } else if (playbackHeadRaw >= 0 && previousTimestamp != null && playbackHeadMs < this.lastPosition) {
            status = "time_regressed";
        } else if (playbackHeadRaw >= 0 && previousTimestamp != null && !Intrinsics.areEqual(timestamp, previousTimestamp) && playbackHeadMs == this.lastPosition) {
            status = "position_without_time";
        } else {
            // A timestamp that passes every check is still rejected when it lies below the highest
            // position already returned.
            status = timestamp.longValue() < this.maxPosition ? "behind_selected" : "accepted";
        }
        this.positionStatus = status;
        this.lastTimestamp = timestamp;
        this.lastPosition = playbackHeadMs;
        String source = Intrinsics.areEqual(status, "accepted") ? "timestamp" : "playback_head";
        this.positionSource = source;
        if (Intrinsics.areEqual(source, "timestamp")) {
            Intrinsics.checkNotNull(timestamp);
            position = timestamp;
        } else {
            position = safeBuffered;
        }
        long coerceIn = MathUtils2.coerceIn(position, 0L, MathUtils2.coerceAtLeast(safeDuration, 0L));
        // maxPosition only grows until reset, so if 8000 was returned earlier and this call yields
        // 5000, it returns 8000 again.
        this.maxPosition = Math.max(this.maxPosition, coerceIn);
        return this.maxPosition;
    }

    public final synchronized void reset() {
        this.maxPosition = 0L;
        this.lastTimestamp = null;
        this.lastPosition = -1L;
        this.positionSource = "playback_head";
        this.positionStatus = "unavailable";
    }
}

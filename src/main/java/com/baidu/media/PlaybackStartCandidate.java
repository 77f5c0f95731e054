/*
 * Holds one candidate point where playback starts: a segment id, a start frame, an optional
 * playout time in microseconds and a mutable observed flag. equals, hashCode and toString all
 * cover the same four fields. Two candidates are equal only when all four match, including the
 * observed flag.
 */
package com.baidu.media;

public final class PlaybackStartCandidate {
    public final long segmentId;
    public final long startFrame;
    /**
     * Boxed so it can be null when no playout time is known; a null hashes to 0 and prints as
     * "null".
     */
    public final Long startPlayoutUs;
    /**
     * The only mutable field. equals and hashCode read it, so setting it after the object is
     * stored in a hash-based collection changes its hash.
     */
    public boolean observed = false;

    public PlaybackStartCandidate(long segmentId, long startFrame, Long startPlayoutUs) {
        this.segmentId = segmentId;
        this.startFrame = startFrame;
        this.startPlayoutUs = startPlayoutUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackStartCandidate)) {
            return false;
        }
        PlaybackStartCandidate playbackStartCandidate = (PlaybackStartCandidate) other;
        if (this.segmentId != playbackStartCandidate.segmentId) {
            return false;
        }
        if (this.startFrame != playbackStartCandidate.startFrame) {
            return false;
        }
        // The playout time is compared through Intrinsics.areEqual rather than ==, because == on
        // two Long objects would compare references.
        if (!Intrinsics.areEqual(this.startPlayoutUs, playbackStartCandidate.startPlayoutUs)) {
            return false;
        }
        return this.observed == playbackStartCandidate.observed;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.segmentId);
        int combined = HashUtils.combine(this.startFrame, hashCode * 31, 31);
        Long l = this.startPlayoutUs;
        int hashCode2 = l == null ? 0 : l.hashCode();
        // The flag hashes as 1 for true and 0 for false.
        int observedHash = this.observed ? 1 : 0;
        // Adds the playout hash to the combined value, multiplies by 31, then adds the flag hash.
        // For example, a null playout time with observed=true gives (combined + 0) * 31 + 1.
        return ((combined + hashCode2) * 31) + observedHash;
    }

    @Override
    public final String toString() {
        return "PlaybackStartCandidate(segmentId=" + this.segmentId + ", startFrame=" + this.startFrame
                + ", startPlayoutUs=" + this.startPlayoutUs + ", observed=" + this.observed + ")";
    }
}

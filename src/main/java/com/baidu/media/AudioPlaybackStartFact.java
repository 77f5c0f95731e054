/*
 * Holds one immutable record of when audio playback of a segment started, timed on a monotonic
 * clock in nanoseconds, with the device frame and a count of dropped candidates. Equality covers
 * the six stored fields. Hashing and the text form also fold in a fixed sample rate of 48000 and a
 * fixed time-quality label, which are not stored per instance.
 */
package com.baidu.media;

public final class AudioPlaybackStartFact {
    public final long segmentId;
    /**
     * May be null; hashCode counts a null value as 0 and toString prints it as null.
     */
    public final Long startPlayoutUs;
    public final long deviceFrame;
    public final long occurredMonoNs;
    public final long observedMonoNs;
    public final long droppedCandidateCount;

    /**
     * Stores each argument as given, with no range or ordering checks between the two clock
     * values.
     */
    public AudioPlaybackStartFact(long segmentId, Long startPlayoutUs, long deviceFrame, long occurredMonoNs, long observedMonoNs, long droppedCandidateCount) {
        Intrinsics.checkNotNullParameter("audio_timestamp_affine_estimate", "timeQuality");
        this.segmentId = segmentId;
        this.startPlayoutUs = startPlayoutUs;
        this.deviceFrame = deviceFrame;
        this.occurredMonoNs = occurredMonoNs;
        this.observedMonoNs = observedMonoNs;
        this.droppedCandidateCount = droppedCandidateCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioPlaybackStartFact)) {
            return false;
        }
        AudioPlaybackStartFact other = (AudioPlaybackStartFact) obj;
        if (segmentId != other.segmentId) {
            return false;
        }
        if (!Intrinsics.areEqual(startPlayoutUs, other.startPlayoutUs)) {
            return false;
        }
        if (deviceFrame != other.deviceFrame) {
            return false;
        }
        if (occurredMonoNs != other.occurredMonoNs) {
            return false;
        }
        if (observedMonoNs != other.observedMonoNs) {
            return false;
        }
        if (!Intrinsics.areEqual("audio_timestamp_affine_estimate", "audio_timestamp_affine_estimate")) {
            return false;
        }
        return droppedCandidateCount == other.droppedCandidateCount;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.segmentId) * 31;
        Long startPlayoutUs = this.startPlayoutUs;
        int withPlayout = (result + (startPlayoutUs == null ? 0 : startPlayoutUs.hashCode())) * 31;
        int withSampleRate = IntHashStep.mix(48000, LongHashStep.mix(deviceFrame, withPlayout, 31), 31);
        int withOccurred = LongHashStep.mix(occurredMonoNs, withSampleRate, 31);
        int withTimeQuality = ((Long.hashCode(observedMonoNs) + withOccurred) * 31 - 36433482) * 31;
        return Long.hashCode(droppedCandidateCount) + withTimeQuality;
    }

    @Override
    public final String toString() {
        long segmentId = this.segmentId;
        Long startPlayoutUs = this.startPlayoutUs;
        long deviceFrame = this.deviceFrame;
        long occurredMonoNs = this.occurredMonoNs;
        long observedMonoNs = this.observedMonoNs;
        long droppedCandidateCount = this.droppedCandidateCount;
        return "AudioPlaybackStartFact(segmentId=" + segmentId + ", startPlayoutUs=" + startPlayoutUs + ", deviceFrame=" + deviceFrame
                + ", sampleRate=48000, occurredMonoNs=" + occurredMonoNs + ", observedMonoNs=" + observedMonoNs
                + ", timeQuality=audio_timestamp_affine_estimate, droppedCandidateCount=" + droppedCandidateCount + ")";
    }
}

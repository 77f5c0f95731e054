/*
 * Immutable value record for a batch of PCM frames that has become ready, identified by batch id
 * and sequence, generation and segment, with a continuity label, an optional playout start, a
 * frame count and a readyMonoNs timestamp. Construction rejects a missing batchId or continuity,
 * and equals compares all nine stored fields. hashCode and toString also fold in a sample rate of
 * 48000 and two channels, which are not stored.
 */
package com.baidu.media;

public final class AudioPcmReadyFact {

    public final String batchId;

    public final long batchSequence;

    public final long generation;

    public final long segmentId;

    public final boolean isSegmentStart;

    public final String continuity;

    /**
     * Boxed so it can be null; the constructor does not check it, and both equals and hashCode
     * accept null.
     */
    public final Long startPlayoutUs;

    public final int frameCount;

    public final long readyMonoNs;

    public AudioPcmReadyFact(
            String batchId,
            long batchSequence,
            long generation,
            long segmentId,
            boolean isSegmentStart,
            String continuity,
            Long startPlayoutUs,
            int frameCount,
            long readyMonoNs) {
        // hashCode calls batchId.hashCode() without a null test, so it relies on this check.
        ParamChecks.checkNotNull(batchId, "batchId");
        ParamChecks.checkNotNull(continuity, "continuity");
        this.batchId = batchId;
        this.batchSequence = batchSequence;
        this.generation = generation;
        this.segmentId = segmentId;
        this.isSegmentStart = isSegmentStart;
        this.continuity = continuity;
        this.startPlayoutUs = startPlayoutUs;
        this.frameCount = frameCount;
        this.readyMonoNs = readyMonoNs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioPcmReadyFact)) {
            return false;
        }
        AudioPcmReadyFact that = (AudioPcmReadyFact) other;
        if (!ParamChecks.areEqual(this.batchId, that.batchId)) {
            return false;
        }
        if (this.batchSequence != that.batchSequence) {
            return false;
        }
        if (this.generation != that.generation) {
            return false;
        }
        if (this.segmentId != that.segmentId) {
            return false;
        }
        if (this.isSegmentStart != that.isSegmentStart) {
            return false;
        }
        if (!ParamChecks.areEqual(this.continuity, that.continuity)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.startPlayoutUs, that.startPlayoutUs)) {
            return false;
        }
        if (this.frameCount != that.frameCount) {
            return false;
        }
        // The ready timestamp takes part in equality, so otherwise identical facts ready at
        // different times are unequal.
        return this.readyMonoNs == that.readyMonoNs;
    }

    @Override
    public final int hashCode() {
        int batchIdHash = this.batchId.hashCode() * 31;
        int sequenceHash = LongHashCombiner.combine(this.batchSequence, batchIdHash, 31);
        int generationHash = LongHashCombiner.combine(this.generation, sequenceHash, 31);
        int segmentHash = LongHashCombiner.combine(this.segmentId, generationHash, 31);
        // The flag adds 1 or 0 before the multiply: a segmentHash of 10 gives 341 or 310.
        int segmentStartHash = (segmentHash + (this.isSegmentStart ? 1 : 0)) * 31;
        int continuityHash = HashCombiner.combine(this.continuity, segmentStartHash, 31);
        Long l = this.startPlayoutUs;
        // A null playout start contributes 0, matching the null-tolerant comparison in equals.
        int playoutHash = (continuityHash + (l == null ? 0 : l.hashCode())) * 31;
        // sample rate (48000) and channel count (2) are fixed values
        int formatHash = HashUtil.combine(2, HashUtil.combine(48000, HashUtil.combine(this.frameCount, playoutHash, 31), 31), 31);
        // Long.hashCode folds the high and low 32 bits together; this last term is added without a
        // further multiply by 31.
        return Long.hashCode(this.readyMonoNs) + formatHash;
    }

    @Override
    public final String toString() {
        return "AudioPcmReadyFact(batchId=" + this.batchId + ", batchSequence=" + this.batchSequence + ", generation="
                + this.generation + ", segmentId=" + this.segmentId + ", isSegmentStart=" + this.isSegmentStart
                + ", continuity=" + this.continuity + ", startPlayoutUs=" + this.startPlayoutUs + ", frameCount="
                + this.frameCount + ", sampleRate=48000, channels=2, readyMonoNs=" + this.readyMonoNs + ")";
    }
}

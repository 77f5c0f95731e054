/*
 * Immutable value pairing a report flag with a batch sequence number; equality, hashing and the
 * text form all use both fields, so two decisions with the same flag and sequence can stand in for
 * each other as map keys.
 */
package com.baidu.media;

public final class AudioPcmReadyBatchDecision {
    /**
     * 是否需要上报本批次事件。
     */
    public final boolean shouldReport;
    /**
     * 本批次对应的序号。
     */
    public final long batchSequence;

    public AudioPcmReadyBatchDecision(boolean shouldReport, long batchSequence) {
        this.shouldReport = shouldReport;
        this.batchSequence = batchSequence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioPcmReadyBatchDecision)) {
            return false;
        }
        AudioPcmReadyBatchDecision that = (AudioPcmReadyBatchDecision) other;
        if (this.shouldReport != that.shouldReport) return false;
        if (this.batchSequence != that.batchSequence) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The flag adds 0 or 31 on top of the sequence's hash, e.g. true with sequence 5 gives 5 +
        // 31 = 36.
        int result = (this.shouldReport ? 1 : 0) * 31;
        return Long.hashCode(this.batchSequence) + result;
    }

    @Override
    public final java.lang.String toString() {
        return "AudioPcmReadyBatchDecision(" +
                "shouldReport=" + shouldReport +
                ", batchSequence=" + batchSequence +
                ')';
    }
}

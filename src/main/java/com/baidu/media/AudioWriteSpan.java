/*
 * Immutable value made of a frame range (startFrame to endFrame) plus startPlayoutUs. Equality,
 * hashing and text all use these three fields.
 */
package com.baidu.media;

public final class AudioWriteSpan {
    public final long startFrame;
    public final long endFrame;
    public final long startPlayoutUs;

    public AudioWriteSpan(long startFrame, long endFrame, long startPlayoutUs) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startPlayoutUs = startPlayoutUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioWriteSpan)) return false;
        AudioWriteSpan span = (AudioWriteSpan) other;

        // Fields are compared as primitives, so two spans are equal only when all three longs
        // match exactly.
        if (this.startFrame != span.startFrame) return false;
        if (this.endFrame != span.endFrame) return false;
        if (this.startPlayoutUs != span.startPlayoutUs) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the same three fields that equals reads, so equal spans always
        // hash alike. LongHashStep folds endFrame into the running value, and then
        // startPlayoutUs's hash is added.
        int hash = Long.hashCode(this.startFrame) * 31;
        int combined = LongHashStep.apply(endFrame, hash, 31);
        return Long.hashCode(startPlayoutUs) + combined;
    }

    @Override
    public final String toString() {
        return "AudioWriteSpan(startFrame=" + this.startFrame + ", endFrame=" + this.endFrame +
                ", startPlayoutUs=" + this.startPlayoutUs + ")";
    }
}

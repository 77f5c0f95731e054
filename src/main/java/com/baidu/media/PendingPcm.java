/*
 * Holds a PCM byte buffer together with its frame count and output timestamp in microseconds, and
 * compares and hashes instances field by field.
 */
package com.baidu.media;

import java.util.Arrays;

public final class PendingPcm {
    /**
     * Stored as passed, not copied, so any later change the caller makes to the array shows
     * through.
     */
    public final byte[] pcm;
    public final int frames;
    public final long outputPtsUs;

    public PendingPcm(byte[] pcm, int frames, long outputPtsUs) {
        Checks.checkParameterNotNull(pcm, "pcm");
        this.pcm = pcm;
        this.frames = frames;
        this.outputPtsUs = outputPtsUs;
    }

    /**
     * Prints every byte of the buffer, so a large buffer gives a very long string.
     */
    @Override
    public final String toString() {
        return "PendingPcm(pcm=" + Arrays.toString(this.pcm) + ", frames=" + this.frames + ", outputPtsUs=" + this.outputPtsUs + ")";
    }

    /**
     * Starts from the content hash of the bytes times 31, mixes in frames through
     * HashUtil.combine, then adds the timestamp's hash.
     */
    @Override
    public final int hashCode() {
        int hashCode = Arrays.hashCode(this.pcm) * 31;
        return HashUtil.combine(this.frames, hashCode, 31) + Long.hashCode(this.outputPtsUs);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingPcm)) {
            return false;
        }
        PendingPcm pendingPcm = (PendingPcm) other;
        if (!Checks.areEqual(this.pcm, pendingPcm.pcm)) {
            return false;
        }
        if (this.frames != pendingPcm.frames) {
            return false;
        }
        return this.outputPtsUs == pendingPcm.outputPtsUs;
    }
}

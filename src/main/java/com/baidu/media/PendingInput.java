/*
 * A value record for one input packet: its id, codecPtsUs and mediaPtsUs timestamps, its total
 * frame count, and a mutable consumed counter. Equality, hashing and text form all use these five
 * fields.
 */
package com.baidu.media;

public final class PendingInput {
    /**
     * This is the only mutable field, and equals and hashCode both read it. Changing it after the
     * object is put in a hash set or map key changes its hash, so the entry can no longer be
     * found.
     */
    public int consumed;
    public final long packetId;
    public final long codecPtsUs;
    public final long mediaPtsUs;
    public final int totalFrames;

    public PendingInput(long packetId, long codecPtsUs, long mediaPtsUs, int totalFrames, int consumed) {

        this.packetId = packetId;
        this.codecPtsUs = codecPtsUs;
        this.mediaPtsUs = mediaPtsUs;
        this.totalFrames = totalFrames;
        this.consumed = consumed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingInput)) return false;
        PendingInput that = (PendingInput) other;
        if (this.packetId != that.packetId) return false;
        if (this.codecPtsUs != that.codecPtsUs) return false;
        if (this.mediaPtsUs != that.mediaPtsUs) return false;
        if (this.totalFrames != that.totalFrames) return false;
        return this.consumed == that.consumed;
    }

    @Override
    public final int hashCode() {
        // The packetId hash is multiplied by 31 and the other fields are folded in one at a time.
        // consumed is added last without a further multiplication.
        int result = Long.hashCode(packetId) * 31;
        result = LongHashCombiner.combine(codecPtsUs, result, 31);
        result = LongHashCombiner.combine(mediaPtsUs, result, 31);
        result = HashUtil.combine(totalFrames, result, 31);
        return result + consumed;
    }

    @Override
    public final String toString() {
        return "PendingInput(packetId=" + packetId + ", codecPtsUs=" + codecPtsUs + ", mediaPtsUs=" + mediaPtsUs + ", totalFrames=" + totalFrames + ", consumed=" + consumed + ")";
    }
}

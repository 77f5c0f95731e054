/*
 * Immutable value that holds an audio barrier outcome: a target packet, the packet the decoder had
 * completed through, the frames written at the target, an optional failed packet and a success
 * flag. equals, hashCode and toString each cover all five fields, so a new field must be added to
 * all three.
 */
package com.baidu.media;

public final class AudioFinalBarrierResult {
    public final long targetPacket;
    public final long decoderCompletedThroughPacket;
    public final long writtenFramesAtTarget;
    /**
     * Boxed so it can be null. A null value adds 0 to the hash.
     */
    public final Long failedPacket;
    public final boolean success;

    public AudioFinalBarrierResult(long targetPacket, long decoderCompletedThroughPacket, long writtenFramesAtTarget, Long failedPacket, boolean success) {
        this.targetPacket = targetPacket;
        this.decoderCompletedThroughPacket = decoderCompletedThroughPacket;
        this.writtenFramesAtTarget = writtenFramesAtTarget;
        this.failedPacket = failedPacket;
        this.success = success;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFinalBarrierResult)) {
            return false;
        }
        AudioFinalBarrierResult audiofinalbarrierresult = (AudioFinalBarrierResult) obj;
        if (this.targetPacket != audiofinalbarrierresult.targetPacket) {
            return false;
        }
        if (this.decoderCompletedThroughPacket != audiofinalbarrierresult.decoderCompletedThroughPacket) {
            return false;
        }
        if (this.writtenFramesAtTarget != audiofinalbarrierresult.writtenFramesAtTarget) {
            return false;
        }
        // failedPacket is a boxed Long, so it is compared through Intrinsics.areEqual. Using !=
        // would compare references, not values.
        if (!Intrinsics.areEqual(this.failedPacket, audiofinalbarrierresult.failedPacket)) {
            return false;
        }
        return this.success == audiofinalbarrierresult.success;
    }

    @Override
    public final int hashCode() {
        // Builds the hash field by field with multiplier 31, in the same field order that equals
        // uses. Objects that are equal therefore get the same hash.
        int result = Long.hashCode(this.targetPacket) * 31;
        result = HashUtils.combine(this.decoderCompletedThroughPacket, result, 31);
        result = HashUtils.combine(this.writtenFramesAtTarget, result, 31);
        result = (result + (failedPacket == null ? 0 : failedPacket.hashCode())) * 31;
        // The success flag is added last as 1 for true or 0 for false, with no further multiply.
        return result + (success ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "AudioFinalBarrierResult(targetPacket=" + this.targetPacket + ", decoderCompletedThroughPacket=" + this.decoderCompletedThroughPacket + ", writtenFramesAtTarget=" + this.writtenFramesAtTarget + ", failedPacket=" + this.failedPacket + ", success=" + this.success + ")";
    }
    
}

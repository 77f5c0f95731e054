/*
 * Immutable value object holding one reading of twenty nullable Long counters, eight audio and
 * twelve render, set once through the constructor and exposed as public final fields. equals,
 * hashCode and toString walk the fields in constructor order. They also account for three slots
 * that are not fields: two fixed at null and one fixed at 24. These slots appear in the printed
 * text and as constant terms in comparison and hashing. No method changes a field after
 * construction.
 */
package com.baidu.media;

public final class GuardVHPlatformRuntimeSnapshot {
    /**
     * Fields are declared in alphabetical order, not constructor order; each is a boxed Long, so
     * null is a legal value, which hashCode maps to 0 and toString prints as null.
     */
    public final Long audioCompletedPackets;
    public final Long audioDecodeFailures;
    public final Long audioDecodedPackets;
    public final Long audioDecoderCompletedThroughPacket;
    public final Long audioPlayedFrames;
    public final Long audioSubmittedPackets;
    public final Long audioWriteFailures;
    public final Long audioWrittenFrames;
    public final Long renderCatchupDropCount;
    public final Long renderClockLagCount;
    public final Long renderCurrentLagUs;
    public final Long renderCurrentLeadUs;
    public final Long renderFutureResyncCount;
    public final Long renderHoldCount;
    public final Long renderNoClockCount;
    public final Long renderOverflowDropCount;
    public final Long renderQueueClearCount;
    public final Long renderQueueDepth;
    public final Long renderSwapFailureCount;
    public final Long renderTimelineCorrectionUs;

    /**
     * Parameters follow the audio-then-render order used by equals, hashCode and toString, which
     * differs from the field declarations; because all twenty are Long, passing two in the wrong
     * order still compiles and silently stores swapped values.
     */
    public GuardVHPlatformRuntimeSnapshot(
            Long audioSubmittedPackets, Long audioCompletedPackets, Long audioDecodedPackets,
            Long audioWrittenFrames, Long audioPlayedFrames, Long audioDecodeFailures, Long audioWriteFailures,
            Long audioDecoderCompletedThroughPacket, Long renderQueueDepth, Long renderHoldCount,
            Long renderNoClockCount, Long renderClockLagCount, Long renderCatchupDropCount,
            Long renderOverflowDropCount, Long renderQueueClearCount, Long renderSwapFailureCount,
            Long renderFutureResyncCount, Long renderTimelineCorrectionUs, Long renderCurrentLeadUs,
            Long renderCurrentLagUs
    ) {
        this.audioSubmittedPackets = audioSubmittedPackets;
        this.audioCompletedPackets = audioCompletedPackets;
        this.audioDecodedPackets = audioDecodedPackets;
        this.audioWrittenFrames = audioWrittenFrames;
        this.audioPlayedFrames = audioPlayedFrames;
        this.audioDecodeFailures = audioDecodeFailures;
        this.audioWriteFailures = audioWriteFailures;
        this.audioDecoderCompletedThroughPacket = audioDecoderCompletedThroughPacket;
        this.renderQueueDepth = renderQueueDepth;
        this.renderHoldCount = renderHoldCount;
        this.renderNoClockCount = renderNoClockCount;
        this.renderClockLagCount = renderClockLagCount;
        this.renderCatchupDropCount = renderCatchupDropCount;
        this.renderOverflowDropCount = renderOverflowDropCount;
        this.renderQueueClearCount = renderQueueClearCount;
        this.renderSwapFailureCount = renderSwapFailureCount;
        this.renderFutureResyncCount = renderFutureResyncCount;
        this.renderTimelineCorrectionUs = renderTimelineCorrectionUs;
        this.renderCurrentLeadUs = renderCurrentLeadUs;
        this.renderCurrentLagUs = renderCurrentLagUs;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references skip every comparison and fall through to return true.
        if (this != obj) {
            // instanceof is false both for null and for any other type, so both cases return false
            // before the cast below.
            if (!(obj instanceof GuardVHPlatformRuntimeSnapshot)) {
                return false;
            }
            GuardVHPlatformRuntimeSnapshot guardVHPlatformRuntimeSnapshot = (GuardVHPlatformRuntimeSnapshot) obj;
            // Fields are compared one at a time in constructor order and the first difference
            // returns false; for example, two snapshots that differ only in renderQueueDepth pass
            // the eight audio checks and fail at the renderQueueDepth check.
            if (!EqualityUtils.areEqual(this.audioSubmittedPackets, guardVHPlatformRuntimeSnapshot.audioSubmittedPackets)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioCompletedPackets, guardVHPlatformRuntimeSnapshot.audioCompletedPackets)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioDecodedPackets, guardVHPlatformRuntimeSnapshot.audioDecodedPackets)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioWrittenFrames, guardVHPlatformRuntimeSnapshot.audioWrittenFrames)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioPlayedFrames, guardVHPlatformRuntimeSnapshot.audioPlayedFrames)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioDecodeFailures, guardVHPlatformRuntimeSnapshot.audioDecodeFailures)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioWriteFailures, guardVHPlatformRuntimeSnapshot.audioWriteFailures)) {
                return false;
            }
            // Compares two constant nulls rather than fields, so its outcome is the same for every
            // pair of snapshots; it sits at the audioUnderruns position that toString prints.
            if (!EqualityUtils.areEqual(null, null)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.audioDecoderCompletedThroughPacket, guardVHPlatformRuntimeSnapshot.audioDecoderCompletedThroughPacket)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderQueueDepth, guardVHPlatformRuntimeSnapshot.renderQueueDepth)) {
                return false;
            }
            // Same pattern with the constant 24 for the renderQueueCapacity slot: neither
            // snapshot's fields take part.
            if (!EqualityUtils.areEqual((Object) 24L, (Object) 24L)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderHoldCount, guardVHPlatformRuntimeSnapshot.renderHoldCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderNoClockCount, guardVHPlatformRuntimeSnapshot.renderNoClockCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderClockLagCount, guardVHPlatformRuntimeSnapshot.renderClockLagCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderCatchupDropCount, guardVHPlatformRuntimeSnapshot.renderCatchupDropCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderOverflowDropCount, guardVHPlatformRuntimeSnapshot.renderOverflowDropCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderQueueClearCount, guardVHPlatformRuntimeSnapshot.renderQueueClearCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderSwapFailureCount, guardVHPlatformRuntimeSnapshot.renderSwapFailureCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderFutureResyncCount, guardVHPlatformRuntimeSnapshot.renderFutureResyncCount)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderTimelineCorrectionUs, guardVHPlatformRuntimeSnapshot.renderTimelineCorrectionUs)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderCurrentLeadUs, guardVHPlatformRuntimeSnapshot.renderCurrentLeadUs)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.renderCurrentLagUs, guardVHPlatformRuntimeSnapshot.renderCurrentLagUs)) {
                return false;
            }
            // Final constant check, for the renderDrawableUnavailableCount slot that toString
            // prints as null.
            if (!EqualityUtils.areEqual(null, null)) {
                return false;
            }
        }
        // Reached both for the same reference and when every check above passed.
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the twenty fields plus three constant slots into one int with the multiply-by-31
        // scheme; nulls count as 0 and overflow wraps silently. Worked example with every field
        // null: the running value stays 0 until the constant term, where
        // Long.valueOf(24L).hashCode() is 24. The eleven later field terms and the final
        // multiplication each multiply by 31, giving 24 times 31 to the twelfth power, wrapped to
        // an int.
        int result = this.audioSubmittedPackets == null ? 0 : this.audioSubmittedPackets.hashCode();
        result = result * 31 + (this.audioCompletedPackets == null ? 0 : this.audioCompletedPackets.hashCode());
        result = result * 31 + (this.audioDecodedPackets == null ? 0 : this.audioDecodedPackets.hashCode());
        result = result * 31 + (this.audioWrittenFrames == null ? 0 : this.audioWrittenFrames.hashCode());
        result = result * 31 + (this.audioPlayedFrames == null ? 0 : this.audioPlayedFrames.hashCode());
        result = result * 31 + (this.audioDecodeFailures == null ? 0 : this.audioDecodeFailures.hashCode());
        result = result * 31 + (this.audioWriteFailures == null ? 0 : this.audioWriteFailures.hashCode());
        // audioUnderruns is always null and contributes 0
        result = result * 31;
        result = result * 31 + (this.audioDecoderCompletedThroughPacket == null ? 0 : this.audioDecoderCompletedThroughPacket.hashCode());
        result = result * 31 + (this.renderQueueDepth == null ? 0 : this.renderQueueDepth.hashCode());
        // renderQueueCapacity is always 24
        result = result * 31 + Long.valueOf(24L).hashCode();
        result = result * 31 + (this.renderHoldCount == null ? 0 : this.renderHoldCount.hashCode());
        result = result * 31 + (this.renderNoClockCount == null ? 0 : this.renderNoClockCount.hashCode());
        result = result * 31 + (this.renderClockLagCount == null ? 0 : this.renderClockLagCount.hashCode());
        result = result * 31 + (this.renderCatchupDropCount == null ? 0 : this.renderCatchupDropCount.hashCode());
        result = result * 31 + (this.renderOverflowDropCount == null ? 0 : this.renderOverflowDropCount.hashCode());
        result = result * 31 + (this.renderQueueClearCount == null ? 0 : this.renderQueueClearCount.hashCode());
        result = result * 31 + (this.renderSwapFailureCount == null ? 0 : this.renderSwapFailureCount.hashCode());
        result = result * 31 + (this.renderFutureResyncCount == null ? 0 : this.renderFutureResyncCount.hashCode());
        result = result * 31 + (this.renderTimelineCorrectionUs == null ? 0 : this.renderTimelineCorrectionUs.hashCode());
        result = result * 31 + (this.renderCurrentLeadUs == null ? 0 : this.renderCurrentLeadUs.hashCode());
        // Each term gets one more factor of 31 than the term after it, so the same values placed
        // in different fields usually hash differently; for example, swapping the values of
        // renderCurrentLeadUs and renderCurrentLagUs changes the result unless the two are equal.
        result = result * 31 + (this.renderCurrentLagUs == null ? 0 : this.renderCurrentLagUs.hashCode());
        // renderDrawableUnavailableCount is always null and contributes 0
        return result * 31;
    }

    @Override
    public final String toString() {
        // Builds text of the form GuardVHPlatformRuntimeSnapshot(audioSubmittedPackets=5,
        // audioCompletedPackets=null, ...), listing each field in constructor order with null
        // fields printed as the word null.
        StringBuilder builder = new StringBuilder("GuardVHPlatformRuntimeSnapshot(audioSubmittedPackets=");
        builder.append(this.audioSubmittedPackets);
        builder.append(", audioCompletedPackets=");
        builder.append(this.audioCompletedPackets);
        builder.append(", audioDecodedPackets=");
        builder.append(this.audioDecodedPackets);
        builder.append(", audioWrittenFrames=");
        builder.append(this.audioWrittenFrames);
        builder.append(", audioPlayedFrames=");
        builder.append(this.audioPlayedFrames);
        builder.append(", audioDecodeFailures=");
        builder.append(this.audioDecodeFailures);
        builder.append(", audioWriteFailures=");
        builder.append(this.audioWriteFailures);
        builder.append(", audioUnderruns=");
        // The Object cast selects append(Object), which writes null for a null argument; an uncast
        // null literal would be ambiguous among the StringBuilder.append overloads and would not
        // compile.
        builder.append((Object) null);
        builder.append(", audioDecoderCompletedThroughPacket=");
        builder.append(this.audioDecoderCompletedThroughPacket);
        builder.append(", renderQueueDepth=");
        builder.append(this.renderQueueDepth);
        builder.append(", renderQueueCapacity=");
        // Boxing 24L to Object routes through append(Object), so every snapshot prints
        // renderQueueCapacity=24.
        builder.append((Object) 24L);
        builder.append(", renderHoldCount=");
        builder.append(this.renderHoldCount);
        builder.append(", renderNoClockCount=");
        builder.append(this.renderNoClockCount);
        builder.append(", renderClockLagCount=");
        builder.append(this.renderClockLagCount);
        builder.append(", renderCatchupDropCount=");
        builder.append(this.renderCatchupDropCount);
        builder.append(", renderOverflowDropCount=");
        builder.append(this.renderOverflowDropCount);
        builder.append(", renderQueueClearCount=");
        builder.append(this.renderQueueClearCount);
        builder.append(", renderSwapFailureCount=");
        builder.append(this.renderSwapFailureCount);
        builder.append(", renderFutureResyncCount=");
        builder.append(this.renderFutureResyncCount);
        builder.append(", renderTimelineCorrectionUs=");
        builder.append(this.renderTimelineCorrectionUs);
        builder.append(", renderCurrentLeadUs=");
        builder.append(this.renderCurrentLeadUs);
        builder.append(", renderCurrentLagUs=");
        builder.append(this.renderCurrentLagUs);
        builder.append(", renderDrawableUnavailableCount=");
        builder.append((Object) null);
        builder.append(")");
        return builder.toString();
    }
}

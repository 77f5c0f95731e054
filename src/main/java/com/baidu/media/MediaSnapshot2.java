/*
 * Holds one immutable set of counters and markers for a single media attempt, covering video
 * decode, queueing and presentation, audio decode and output, and render queue behavior. Six
 * values are primitive longs and so are always present; the other twenty-eight are boxed Longs
 * that may be null, so readers must check them before unboxing. The constructor copies every
 * argument into a public final field, and equals, hashCode and toString each walk all thirty-four
 * fields in declaration order. Ten fields also have getters; the rest are read directly as public
 * fields.
 */
package com.baidu.media;

public final class MediaSnapshot2 {
    /**
     * Identifies the attempt these values belong to; as a primitive it is never null, and it is
     * the first value both equals and hashCode examine.
     */
    public final long mediaAttemptId;
    /**
     * The three video decode values are plain longs, so a snapshot cannot mark them as absent,
     * unlike the audio and render values further down.
     */
    public final long videoDecodeInput;
    public final long videoDecodeOutput;
    public final long videoDecodeErrors;
    /**
     * Frame sequence markers are boxed so a missing value can be null rather than 0; note that
     * hashCode gives null and 0L the same contribution, so any distinction between them rests on
     * equals.
     */
    public final Long lastDecodedFrameSeq;
    /**
     * Primitive like the decode counts, so it always carries a number even when the sequence
     * marker beside it is null.
     */
    public final long videoQueueEnqueued;
    public final Long lastQueuedFrameSeq;
    /**
     * Primitive count; the matching sequence and timestamp markers that follow may still be null.
     */
    public final long videoPresented;
    public final Long lastPresentedFrameSeq;
    public final Long lastPresentMonoMs;
    /**
     * Nullable depth of the render queue, reported next to the nullable capacity field declared
     * below; either can be null on its own.
     */
    public final Long renderQueueDepth;
    /**
     * All audio values from here on are boxed, so each may be null independently of the others and
     * of the video counts.
     */
    public final Long audioDecodePackets;
    public final Long audioWriteFrames;
    public final Long audioPlaybackFrames;
    public final Long lastAudioSampleCursor;
    public final Long audioSubmittedPackets;
    public final Long audioCompletedPackets;
    public final Long audioDecodeFailures;
    public final Long audioWriteFailures;
    public final Long audioUnderruns;
    /**
     * Nullable as well, and exposed through a getter like the few other fields that have one.
     */
    public final Long audioDecoderCompletedThroughPacket;
    /**
     * Render counters and timing values start here; all are boxed and may be null.
     */
    public final Long renderQueueCapacity;
    public final Long renderHoldCount;
    public final Long renderNoClockCount;
    public final Long renderClockLagCount;
    public final Long renderCatchupDropCount;
    public final Long renderOverflowDropCount;
    public final Long renderQueueClearCount;
    public final Long renderSwapFailureCount;
    public final Long renderFutureResyncCount;
    public final Long renderTimelineCorrectionUs;
    /**
     * Lead and lag are kept as two separate nullable fields rather than one signed value, and both
     * may be set, one set, or neither.
     */
    public final Long renderCurrentLeadUs;
    public final Long renderCurrentLagUs;
    public final Long renderDrawableUnavailableCount;

    /**
     * Takes its arguments in exactly field declaration order; with thirty-four positional values,
     * most of them Long, swapping two adjacent arguments still compiles, so every call site must
     * follow this order. Boxed arguments may be null and nothing here checks them.
     */
    public MediaSnapshot2(long mediaAttemptId, long videoDecodeInput, long videoDecodeOutput, long videoDecodeErrors, Long lastDecodedFrameSeq, long videoQueueEnqueued, Long lastQueuedFrameSeq, long videoPresented, Long lastPresentedFrameSeq, Long lastPresentMonoMs, Long renderQueueDepth, Long audioDecodePackets, Long audioWriteFrames, Long audioPlaybackFrames, Long lastAudioSampleCursor, Long audioSubmittedPackets, Long audioCompletedPackets, Long audioDecodeFailures, Long audioWriteFailures, Long audioUnderruns, Long audioDecoderCompletedThroughPacket, Long renderQueueCapacity, Long renderHoldCount, Long renderNoClockCount, Long renderClockLagCount, Long renderCatchupDropCount, Long renderOverflowDropCount, Long renderQueueClearCount, Long renderSwapFailureCount, Long renderFutureResyncCount, Long renderTimelineCorrectionUs, Long renderCurrentLeadUs, Long renderCurrentLagUs, Long renderDrawableUnavailableCount) {
        this.mediaAttemptId = mediaAttemptId;
        this.videoDecodeInput = videoDecodeInput;
        this.videoDecodeOutput = videoDecodeOutput;
        this.videoDecodeErrors = videoDecodeErrors;
        this.lastDecodedFrameSeq = lastDecodedFrameSeq;
        this.videoQueueEnqueued = videoQueueEnqueued;
        this.lastQueuedFrameSeq = lastQueuedFrameSeq;
        this.videoPresented = videoPresented;
        this.lastPresentedFrameSeq = lastPresentedFrameSeq;
        this.lastPresentMonoMs = lastPresentMonoMs;
        this.renderQueueDepth = renderQueueDepth;
        this.audioDecodePackets = audioDecodePackets;
        this.audioWriteFrames = audioWriteFrames;
        this.audioPlaybackFrames = audioPlaybackFrames;
        this.lastAudioSampleCursor = lastAudioSampleCursor;
        this.audioSubmittedPackets = audioSubmittedPackets;
        this.audioCompletedPackets = audioCompletedPackets;
        this.audioDecodeFailures = audioDecodeFailures;
        this.audioWriteFailures = audioWriteFailures;
        this.audioUnderruns = audioUnderruns;
        this.audioDecoderCompletedThroughPacket = audioDecoderCompletedThroughPacket;
        this.renderQueueCapacity = renderQueueCapacity;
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
        this.renderDrawableUnavailableCount = renderDrawableUnavailableCount;
    }

    /**
     * Returns the stored reference, which may be null; unboxing it straight into a long throws
     * NullPointerException when it is.
     */
    public final Long getLastQueuedFrameSeq() {
        return this.lastQueuedFrameSeq;
    }

    /**
     * May return null, like every getter here that returns Long rather than long.
     */
    public final Long getAudioDecoderCompletedThroughPacket() {
        return this.audioDecoderCompletedThroughPacket;
    }

    /**
     * Because the class is final, no subclass can break the symmetry of the instanceof test below.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MediaSnapshot2)) {
            return false;
        } else {
            MediaSnapshot2 other = (MediaSnapshot2) obj;
            // Compares primitive fields with != and boxed ones through Checks.areEqual, stopping
            // at the first mismatch in declaration order; a new field must be added here, in
            // hashCode and in toString together, or snapshots that compare equal could hash
            // differently.
            return this.mediaAttemptId != other.mediaAttemptId ? false : this.videoDecodeInput != other.videoDecodeInput ? false : this.videoDecodeOutput != other.videoDecodeOutput ? false : this.videoDecodeErrors != other.videoDecodeErrors ? false : !Checks.areEqual(this.lastDecodedFrameSeq, other.lastDecodedFrameSeq) ? false : this.videoQueueEnqueued != other.videoQueueEnqueued ? false : !Checks.areEqual(this.lastQueuedFrameSeq, other.lastQueuedFrameSeq) ? false : this.videoPresented != other.videoPresented ? false : !Checks.areEqual(this.lastPresentedFrameSeq, other.lastPresentedFrameSeq) ? false : !Checks.areEqual(this.lastPresentMonoMs, other.lastPresentMonoMs) ? false : !Checks.areEqual(this.renderQueueDepth, other.renderQueueDepth) ? false : !Checks.areEqual(this.audioDecodePackets, other.audioDecodePackets) ? false : !Checks.areEqual(this.audioWriteFrames, other.audioWriteFrames) ? false : !Checks.areEqual(this.audioPlaybackFrames, other.audioPlaybackFrames) ? false : !Checks.areEqual(this.lastAudioSampleCursor, other.lastAudioSampleCursor) ? false : !Checks.areEqual(this.audioSubmittedPackets, other.audioSubmittedPackets) ? false : !Checks.areEqual(this.audioCompletedPackets, other.audioCompletedPackets) ? false : !Checks.areEqual(this.audioDecodeFailures, other.audioDecodeFailures) ? false : !Checks.areEqual(this.audioWriteFailures, other.audioWriteFailures) ? false : !Checks.areEqual(this.audioUnderruns, other.audioUnderruns) ? false : !Checks.areEqual(this.audioDecoderCompletedThroughPacket, other.audioDecoderCompletedThroughPacket) ? false : !Checks.areEqual(this.renderQueueCapacity, other.renderQueueCapacity) ? false : !Checks.areEqual(this.renderHoldCount, other.renderHoldCount) ? false : !Checks.areEqual(this.renderNoClockCount, other.renderNoClockCount) ? false : !Checks.areEqual(this.renderClockLagCount, other.renderClockLagCount) ? false : !Checks.areEqual(this.renderCatchupDropCount, other.renderCatchupDropCount) ? false : !Checks.areEqual(this.renderOverflowDropCount, other.renderOverflowDropCount) ? false : !Checks.areEqual(this.renderQueueClearCount, other.renderQueueClearCount) ? false : !Checks.areEqual(this.renderSwapFailureCount, other.renderSwapFailureCount) ? false : !Checks.areEqual(this.renderFutureResyncCount, other.renderFutureResyncCount) ? false : !Checks.areEqual(this.renderTimelineCorrectionUs, other.renderTimelineCorrectionUs) ? false : !Checks.areEqual(this.renderCurrentLeadUs, other.renderCurrentLeadUs) ? false : !Checks.areEqual(this.renderCurrentLagUs, other.renderCurrentLagUs) ? false : Checks.areEqual(this.renderDrawableUnavailableCount, other.renderDrawableUnavailableCount);
        }
    }

    /**
     * Returns null when no presentation time was recorded.
     */
    public final Long getLastPresentMonoMs() {
        return this.lastPresentMonoMs;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with Long.hashCode of the attempt id times 31; for mediaAttemptId 1 that
        // is 1 * 31 = 31.
        int result = Long.hashCode(this.mediaAttemptId) * 31;
        // Each primitive field is folded in through HashUtils.combine with the running result and
        // the multiplier 31, in the same order equals checks them.
        result = HashUtils.combine(this.videoDecodeInput, result, 31);
        result = HashUtils.combine(this.videoDecodeOutput, result, 31);
        result = HashUtils.combine(this.videoDecodeErrors, result, 31);
        // Each nullable field adds its own hash, or 0 when null, then multiplies by 31; int
        // overflow simply wraps. Since Long.valueOf(0).hashCode() is also 0, a null field and a
        // zero field contribute the same.
        result = (result + (this.lastDecodedFrameSeq == null ? 0 : this.lastDecodedFrameSeq.hashCode())) * 31;
        result = HashUtils.combine(this.videoQueueEnqueued, result, 31);
        result = (result + (this.lastQueuedFrameSeq == null ? 0 : this.lastQueuedFrameSeq.hashCode())) * 31;
        result = HashUtils.combine(this.videoPresented, result, 31);
        result = (result + (this.lastPresentedFrameSeq == null ? 0 : this.lastPresentedFrameSeq.hashCode())) * 31;
        result = (result + (this.lastPresentMonoMs == null ? 0 : this.lastPresentMonoMs.hashCode())) * 31;
        result = (result + (this.renderQueueDepth == null ? 0 : this.renderQueueDepth.hashCode())) * 31;
        result = (result + (this.audioDecodePackets == null ? 0 : this.audioDecodePackets.hashCode())) * 31;
        result = (result + (this.audioWriteFrames == null ? 0 : this.audioWriteFrames.hashCode())) * 31;
        result = (result + (this.audioPlaybackFrames == null ? 0 : this.audioPlaybackFrames.hashCode())) * 31;
        result = (result + (this.lastAudioSampleCursor == null ? 0 : this.lastAudioSampleCursor.hashCode())) * 31;
        result = (result + (this.audioSubmittedPackets == null ? 0 : this.audioSubmittedPackets.hashCode())) * 31;
        result = (result + (this.audioCompletedPackets == null ? 0 : this.audioCompletedPackets.hashCode())) * 31;
        result = (result + (this.audioDecodeFailures == null ? 0 : this.audioDecodeFailures.hashCode())) * 31;
        result = (result + (this.audioWriteFailures == null ? 0 : this.audioWriteFailures.hashCode())) * 31;
        result = (result + (this.audioUnderruns == null ? 0 : this.audioUnderruns.hashCode())) * 31;
        result = (result + (this.audioDecoderCompletedThroughPacket == null ? 0 : this.audioDecoderCompletedThroughPacket.hashCode())) * 31;
        result = (result + (this.renderQueueCapacity == null ? 0 : this.renderQueueCapacity.hashCode())) * 31;
        result = (result + (this.renderHoldCount == null ? 0 : this.renderHoldCount.hashCode())) * 31;
        result = (result + (this.renderNoClockCount == null ? 0 : this.renderNoClockCount.hashCode())) * 31;
        result = (result + (this.renderClockLagCount == null ? 0 : this.renderClockLagCount.hashCode())) * 31;
        result = (result + (this.renderCatchupDropCount == null ? 0 : this.renderCatchupDropCount.hashCode())) * 31;
        result = (result + (this.renderOverflowDropCount == null ? 0 : this.renderOverflowDropCount.hashCode())) * 31;
        result = (result + (this.renderQueueClearCount == null ? 0 : this.renderQueueClearCount.hashCode())) * 31;
        result = (result + (this.renderSwapFailureCount == null ? 0 : this.renderSwapFailureCount.hashCode())) * 31;
        result = (result + (this.renderFutureResyncCount == null ? 0 : this.renderFutureResyncCount.hashCode())) * 31;
        result = (result + (this.renderTimelineCorrectionUs == null ? 0 : this.renderTimelineCorrectionUs.hashCode())) * 31;
        result = (result + (this.renderCurrentLeadUs == null ? 0 : this.renderCurrentLeadUs.hashCode())) * 31;
        result = (result + (this.renderCurrentLagUs == null ? 0 : this.renderCurrentLagUs.hashCode())) * 31;
        // The last field is added without a trailing multiply by 31, which closes the chain.
        return result + (this.renderDrawableUnavailableCount != null ? this.renderDrawableUnavailableCount.hashCode() : 0);
    }

    /**
     * Nullable; callers must check before treating the value as a number.
     */
    public final Long getRenderCurrentLagUs() {
        return this.renderCurrentLagUs;
    }

    /**
     * Nullable cursor value, returned as stored.
     */
    public final Long getLastAudioSampleCursor() {
        return this.lastAudioSampleCursor;
    }

    /**
     * Returns null when no capacity was recorded, so compare it with renderQueueDepth only after
     * checking both.
     */
    public final Long getRenderQueueCapacity() {
        return this.renderQueueCapacity;
    }

    /**
     * Primitive, so unlike the other getters this one never returns null.
     */
    public final long getMediaAttemptId() {
        return this.mediaAttemptId;
    }

    /**
     * Nullable, returned as stored.
     */
    public final Long getLastPresentedFrameSeq() {
        return this.lastPresentedFrameSeq;
    }

    /**
     * Nullable, returned as stored.
     */
    public final Long getRenderTimelineCorrectionUs() {
        return this.renderTimelineCorrectionUs;
    }

    @Override
    public final String toString() {
        // The text starts with the label GuardVHPlatformMediaSnapshot rather than the class name,
        // lists every field as name=value in declaration order, and string concatenation prints
        // null for any absent boxed value.
        return "GuardVHPlatformMediaSnapshot(mediaAttemptId=" + this.mediaAttemptId + ", videoDecodeInput=" + this.videoDecodeInput + ", videoDecodeOutput=" + this.videoDecodeOutput + ", videoDecodeErrors=" + this.videoDecodeErrors + ", lastDecodedFrameSeq=" + this.lastDecodedFrameSeq + ", videoQueueEnqueued=" + this.videoQueueEnqueued + ", lastQueuedFrameSeq=" + this.lastQueuedFrameSeq + ", videoPresented=" + this.videoPresented + ", lastPresentedFrameSeq=" + this.lastPresentedFrameSeq + ", lastPresentMonoMs=" + this.lastPresentMonoMs + ", renderQueueDepth=" + this.renderQueueDepth + ", audioDecodePackets=" + this.audioDecodePackets + ", audioWriteFrames=" + this.audioWriteFrames + ", audioPlaybackFrames=" + this.audioPlaybackFrames + ", lastAudioSampleCursor=" + this.lastAudioSampleCursor + ", audioSubmittedPackets=" + this.audioSubmittedPackets + ", audioCompletedPackets=" + this.audioCompletedPackets + ", audioDecodeFailures=" + this.audioDecodeFailures + ", audioWriteFailures=" + this.audioWriteFailures + ", audioUnderruns=" + this.audioUnderruns + ", audioDecoderCompletedThroughPacket=" + this.audioDecoderCompletedThroughPacket + ", renderQueueCapacity=" + this.renderQueueCapacity + ", renderHoldCount=" + this.renderHoldCount + ", renderNoClockCount=" + this.renderNoClockCount + ", renderClockLagCount=" + this.renderClockLagCount + ", renderCatchupDropCount=" + this.renderCatchupDropCount + ", renderOverflowDropCount=" + this.renderOverflowDropCount + ", renderQueueClearCount=" + this.renderQueueClearCount + ", renderSwapFailureCount=" + this.renderSwapFailureCount + ", renderFutureResyncCount=" + this.renderFutureResyncCount + ", renderTimelineCorrectionUs=" + this.renderTimelineCorrectionUs + ", renderCurrentLeadUs=" + this.renderCurrentLeadUs + ", renderCurrentLagUs=" + this.renderCurrentLagUs + ", renderDrawableUnavailableCount=" + this.renderDrawableUnavailableCount + ")";
    }

    /**
     * Nullable; may be set while getRenderCurrentLagUs returns null, or the reverse.
     */
    public final Long getRenderCurrentLeadUs() {
        return this.renderCurrentLeadUs;
    }
}

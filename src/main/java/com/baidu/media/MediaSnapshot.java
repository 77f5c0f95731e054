/*
 * Holds one immutable, point-in-time set of media-session measurements: four always-present
 * primitive values followed by many boxed Long and String values, any of which may be null.
 * Everything is set once through the single positional constructor and read either through the
 * public final fields or through the four getters. equals and hashCode both cover every field, so
 * two snapshots are equal only when every measurement matches, and null matches only null.
 * toString renders every field in declaration order for logging. No method here computes, derives
 * or checks a value; each one returns or compares what the constructor was given.
 */
package com.baidu.media;

import java.util.Objects;

// CHECKSTYLE:OFF
/**
 * 媒体采集快照。
 */
public final class MediaSnapshot {
    /**
     * The first four fields are primitives, so they always carry a value, and equals compares them
     * with != rather than through Objects.equals.
     */
    public final long configRevision;
    /**
     * toString prints this flag as true or false, and hashCode folds it in as 1 or 0.
     */
    public final boolean collectionEnabled;
    /**
     * Being primitive, 0 is an ordinary stored value here and cannot mark an absent reading the
     * way null does in the boxed fields below.
     */
    public final long sessionElapsedMs;
    /**
     * Stored, compared and hashed as one raw 64-bit value; nothing in this class reads or tests
     * its individual bits.
     */
    public final long coverageMask;
    /**
     * From here on each field is a boxed Long or a String, so null can be stored; equals, hashCode
     * and toString all accept null in any of them, but a caller that unboxes one into a long gets
     * a NullPointerException when it is null.
     */
    public final Long signalingStartedElapsedMs;
    public final Long signalingFinishedElapsedMs;
    /**
     * Compared through Objects.equals, which for String is exact, case-sensitive content equality;
     * toString prints it without quotes, so an empty string shows as nothing after the equals
     * sign.
     */
    public final String signalingResult;
    public final String latestIceState;
    public final Long latestIceStateChangeElapsedMs;
    public final Long peerConnectedElapsedMs;
    public final Long firstAudioTrackElapsedMs;
    public final Long firstVideoTrackElapsedMs;
    public final Long firstAudioRtpElapsedMs;
    public final Long firstVideoRtpElapsedMs;
    public final Long firstVideoAuElapsedMs;
    /**
     * Counter-style fields start here; the class stores each one exactly as given and checks
     * neither that it is non-negative nor that it only grows from one snapshot to the next.
     */
    public final Long audioRtpPackets;
    public final Long videoRtpPackets;
    public final Long audioRtpSequenceGap;
    public final Long videoRtpSequenceGap;
    public final Long audioRtpDuplicate;
    public final Long videoRtpDuplicate;
    public final Long audioRtpOutOfOrder;
    public final Long videoRtpOutOfOrder;
    public final Long audioRtpBytes;
    public final Long videoRtpBytes;
    public final Long audioRtpIdleMs;
    public final Long videoRtpIdleMs;
    /**
     * Held as Long so values wider than 32 bits fit; no wrapping, unwrapping or extension happens
     * in this class, so the field holds exactly what the caller passed.
     */
    public final Long lastAudioRtpTimestampExt;
    public final Long lastVideoRtpTimestampExt;
    /**
     * Completed and dropped are separate arguments; no total, ratio or consistency between them is
     * computed or enforced here.
     */
    public final Long videoAuCompleted;
    public final Long videoAuDropped;
    public final Long nackRtcpPackets;
    public final Long nackSeqRequests;
    /**
     * This is a field distinct from videoRtpSequenceGap; both are stored, compared and hashed
     * separately, so a constructor call must pass each in its own position.
     */
    public final Long videoRtpSeqGap;
    public final Long videoRtpReordered;
    public final Long videoRtpLate;
    public final Long videoReorderRecovered;
    public final Long videoReorderEvictedMissing;
    public final Long videoReorderDeadlineReleases;
    public final Long videoReorderCapacityReleases;
    /**
     * This class keeps no running maximum; the field holds exactly the argument passed in,
     * whatever it is.
     */
    public final Long videoReorderMaxPending;
    public final Long videoFuAborted;
    public final Long videoFuOrphan;
    public final Long videoReferenceResets;
    public final Long videoCompleteIdr;
    /**
     * Requested, sent and failed are three independent arguments; nothing here checks any relation
     * among them.
     */
    public final Long autoPliRequested;
    public final Long autoPliSent;
    public final Long autoPliFailed;
    public final Long lastVideoFrameSeq;
    /**
     * The two playout fields and avSkewUs are stored independently; the constructor does not
     * compute avSkewUs from them, so a caller can pass a skew that disagrees with the playout
     * values and this class will keep it as given.
     */
    public final Long lastAudioPlayoutUs;
    public final Long lastVideoPlayoutUs;
    // 最近一次音/视频输出点之差（视频减音频）微秒。
    public final Long avSkewUs;
    public final Long invalidPlayoutCount;
    public final Long syncReanchorCount;
    /**
     * Like the other maximum-style field, no maximum is tracked here; it is a plain stored value
     * that may be null.
     */
    public final Long maxReceiveDriftUs;

    /**
     * Takes 55 arguments by position, many of them adjacent Long parameters, so swapping two of
     * them still compiles and silently stores values under the wrong names; check every call
     * against the declared order. No argument is validated, copied or defaulted, and null is
     * accepted for every reference parameter.
     */
    public MediaSnapshot(
        long configRevision,
        boolean collectionEnabled,
        long sessionElapsedMs,
        long coverageMask,
        Long signalingStartedElapsedMs,
        Long signalingFinishedElapsedMs,
        String signalingResult,
        String latestIceState,
        Long latestIceStateChangeElapsedMs,
        Long peerConnectedElapsedMs,
        Long firstAudioTrackElapsedMs,
        Long firstVideoTrackElapsedMs,
        Long firstAudioRtpElapsedMs,
        Long firstVideoRtpElapsedMs,
        Long firstVideoAuElapsedMs,
        Long audioRtpPackets,
        Long videoRtpPackets,
        Long audioRtpSequenceGap,
        Long videoRtpSequenceGap,
        Long audioRtpDuplicate,
        Long videoRtpDuplicate,
        Long audioRtpOutOfOrder,
        Long videoRtpOutOfOrder,
        Long audioRtpBytes,
        Long videoRtpBytes,
        Long audioRtpIdleMs,
        Long videoRtpIdleMs,
        Long lastAudioRtpTimestampExt,
        Long lastVideoRtpTimestampExt,
        Long videoAuCompleted,
        Long videoAuDropped,
        Long nackRtcpPackets,
        Long nackSeqRequests,
        Long videoRtpSeqGap,
        Long videoRtpReordered,
        Long videoRtpLate,
        Long videoReorderRecovered,
        Long videoReorderEvictedMissing,
        Long videoReorderDeadlineReleases,
        Long videoReorderCapacityReleases,
        Long videoReorderMaxPending,
        Long videoFuAborted,
        Long videoFuOrphan,
        Long videoReferenceResets,
        Long videoCompleteIdr,
        Long autoPliRequested,
        Long autoPliSent,
        Long autoPliFailed,
        Long lastVideoFrameSeq,
        Long lastAudioPlayoutUs,
        Long lastVideoPlayoutUs,
        Long avSkewUs,
        Long invalidPlayoutCount,
        Long syncReanchorCount,
        Long maxReceiveDriftUs
    ) {
        // Each assignment mirrors one field in declaration order. A new field needs a parameter
        // here plus matching lines in equals, hashCode and toString; a field mixed into hashCode
        // but not compared in equals would let snapshots that equals treats as the same hash
        // differently.
        this.configRevision = configRevision;
        this.collectionEnabled = collectionEnabled;
        this.sessionElapsedMs = sessionElapsedMs;
        this.coverageMask = coverageMask;
        this.signalingStartedElapsedMs = signalingStartedElapsedMs;
        this.signalingFinishedElapsedMs = signalingFinishedElapsedMs;
        this.signalingResult = signalingResult;
        this.latestIceState = latestIceState;
        this.latestIceStateChangeElapsedMs = latestIceStateChangeElapsedMs;
        this.peerConnectedElapsedMs = peerConnectedElapsedMs;
        this.firstAudioTrackElapsedMs = firstAudioTrackElapsedMs;
        this.firstVideoTrackElapsedMs = firstVideoTrackElapsedMs;
        this.firstAudioRtpElapsedMs = firstAudioRtpElapsedMs;
        this.firstVideoRtpElapsedMs = firstVideoRtpElapsedMs;
        this.firstVideoAuElapsedMs = firstVideoAuElapsedMs;
        this.audioRtpPackets = audioRtpPackets;
        this.videoRtpPackets = videoRtpPackets;
        this.audioRtpSequenceGap = audioRtpSequenceGap;
        this.videoRtpSequenceGap = videoRtpSequenceGap;
        this.audioRtpDuplicate = audioRtpDuplicate;
        this.videoRtpDuplicate = videoRtpDuplicate;
        this.audioRtpOutOfOrder = audioRtpOutOfOrder;
        this.videoRtpOutOfOrder = videoRtpOutOfOrder;
        this.audioRtpBytes = audioRtpBytes;
        this.videoRtpBytes = videoRtpBytes;
        this.audioRtpIdleMs = audioRtpIdleMs;
        this.videoRtpIdleMs = videoRtpIdleMs;
        this.lastAudioRtpTimestampExt = lastAudioRtpTimestampExt;
        this.lastVideoRtpTimestampExt = lastVideoRtpTimestampExt;
        this.videoAuCompleted = videoAuCompleted;
        this.videoAuDropped = videoAuDropped;
        this.nackRtcpPackets = nackRtcpPackets;
        this.nackSeqRequests = nackSeqRequests;
        this.videoRtpSeqGap = videoRtpSeqGap;
        this.videoRtpReordered = videoRtpReordered;
        this.videoRtpLate = videoRtpLate;
        this.videoReorderRecovered = videoReorderRecovered;
        this.videoReorderEvictedMissing = videoReorderEvictedMissing;
        this.videoReorderDeadlineReleases = videoReorderDeadlineReleases;
        this.videoReorderCapacityReleases = videoReorderCapacityReleases;
        this.videoReorderMaxPending = videoReorderMaxPending;
        this.videoFuAborted = videoFuAborted;
        this.videoFuOrphan = videoFuOrphan;
        this.videoReferenceResets = videoReferenceResets;
        this.videoCompleteIdr = videoCompleteIdr;
        this.autoPliRequested = autoPliRequested;
        this.autoPliSent = autoPliSent;
        this.autoPliFailed = autoPliFailed;
        this.lastVideoFrameSeq = lastVideoFrameSeq;
        this.lastAudioPlayoutUs = lastAudioPlayoutUs;
        this.lastVideoPlayoutUs = lastVideoPlayoutUs;
        this.avSkewUs = avSkewUs;
        this.invalidPlayoutCount = invalidPlayoutCount;
        this.syncReanchorCount = syncReanchorCount;
        this.maxReceiveDriftUs = maxReceiveDriftUs;
    }

    /**
     * Returns the boxed value, which may be null; it is whatever the constructor received, not
     * something computed from the playout fields.
     */
    public final Long getAvSkewUs() {
        return avSkewUs;
    }

    /**
     * Walks all 55 fields in declaration order and returns false at the first mismatch, so the
     * cost grows with how many leading fields agree.
     */
    @Override
    public final boolean equals(Object other) {
        // Same-reference shortcut; it makes the method reflexive without reading any field.
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false here; because the class is
        // final, no subclass can make this check asymmetric.
        if (!(other instanceof MediaSnapshot)) return false;
        MediaSnapshot o = (MediaSnapshot) other;
        // Primitive fields compare directly by value, including the boolean flag.
        if (configRevision != o.configRevision) return false;
        if (collectionEnabled != o.collectionEnabled) return false;
        if (sessionElapsedMs != o.sessionElapsedMs) return false;
        if (coverageMask != o.coverageMask) return false;
        // Objects.equals treats two nulls as equal and null against a value as unequal, and for
        // Long it compares numeric values; == on two Long objects would compare references and
        // could report two equal counts as different.
        if (!Objects.equals(signalingStartedElapsedMs, o.signalingStartedElapsedMs)) return false;
        if (!Objects.equals(signalingFinishedElapsedMs, o.signalingFinishedElapsedMs)) return false;
        if (!Objects.equals(signalingResult, o.signalingResult)) return false;
        if (!Objects.equals(latestIceState, o.latestIceState)) return false;
        if (!Objects.equals(latestIceStateChangeElapsedMs, o.latestIceStateChangeElapsedMs)) return false;
        if (!Objects.equals(peerConnectedElapsedMs, o.peerConnectedElapsedMs)) return false;
        if (!Objects.equals(firstAudioTrackElapsedMs, o.firstAudioTrackElapsedMs)) return false;
        if (!Objects.equals(firstVideoTrackElapsedMs, o.firstVideoTrackElapsedMs)) return false;
        if (!Objects.equals(firstAudioRtpElapsedMs, o.firstAudioRtpElapsedMs)) return false;
        if (!Objects.equals(firstVideoRtpElapsedMs, o.firstVideoRtpElapsedMs)) return false;
        if (!Objects.equals(firstVideoAuElapsedMs, o.firstVideoAuElapsedMs)) return false;
        if (!Objects.equals(audioRtpPackets, o.audioRtpPackets)) return false;
        if (!Objects.equals(videoRtpPackets, o.videoRtpPackets)) return false;
        if (!Objects.equals(audioRtpSequenceGap, o.audioRtpSequenceGap)) return false;
        if (!Objects.equals(videoRtpSequenceGap, o.videoRtpSequenceGap)) return false;
        if (!Objects.equals(audioRtpDuplicate, o.audioRtpDuplicate)) return false;
        if (!Objects.equals(videoRtpDuplicate, o.videoRtpDuplicate)) return false;
        if (!Objects.equals(audioRtpOutOfOrder, o.audioRtpOutOfOrder)) return false;
        if (!Objects.equals(videoRtpOutOfOrder, o.videoRtpOutOfOrder)) return false;
        if (!Objects.equals(audioRtpBytes, o.audioRtpBytes)) return false;
        if (!Objects.equals(videoRtpBytes, o.videoRtpBytes)) return false;
        if (!Objects.equals(audioRtpIdleMs, o.audioRtpIdleMs)) return false;
        if (!Objects.equals(videoRtpIdleMs, o.videoRtpIdleMs)) return false;
        if (!Objects.equals(lastAudioRtpTimestampExt, o.lastAudioRtpTimestampExt)) return false;
        if (!Objects.equals(lastVideoRtpTimestampExt, o.lastVideoRtpTimestampExt)) return false;
        if (!Objects.equals(videoAuCompleted, o.videoAuCompleted)) return false;
        if (!Objects.equals(videoAuDropped, o.videoAuDropped)) return false;
        if (!Objects.equals(nackRtcpPackets, o.nackRtcpPackets)) return false;
        if (!Objects.equals(nackSeqRequests, o.nackSeqRequests)) return false;
        if (!Objects.equals(videoRtpSeqGap, o.videoRtpSeqGap)) return false;
        if (!Objects.equals(videoRtpReordered, o.videoRtpReordered)) return false;
        if (!Objects.equals(videoRtpLate, o.videoRtpLate)) return false;
        if (!Objects.equals(videoReorderRecovered, o.videoReorderRecovered)) return false;
        if (!Objects.equals(videoReorderEvictedMissing, o.videoReorderEvictedMissing)) return false;
        if (!Objects.equals(videoReorderDeadlineReleases, o.videoReorderDeadlineReleases)) return false;
        if (!Objects.equals(videoReorderCapacityReleases, o.videoReorderCapacityReleases)) return false;
        if (!Objects.equals(videoReorderMaxPending, o.videoReorderMaxPending)) return false;
        if (!Objects.equals(videoFuAborted, o.videoFuAborted)) return false;
        if (!Objects.equals(videoFuOrphan, o.videoFuOrphan)) return false;
        if (!Objects.equals(videoReferenceResets, o.videoReferenceResets)) return false;
        if (!Objects.equals(videoCompleteIdr, o.videoCompleteIdr)) return false;
        if (!Objects.equals(autoPliRequested, o.autoPliRequested)) return false;
        if (!Objects.equals(autoPliSent, o.autoPliSent)) return false;
        if (!Objects.equals(autoPliFailed, o.autoPliFailed)) return false;
        if (!Objects.equals(lastVideoFrameSeq, o.lastVideoFrameSeq)) return false;
        if (!Objects.equals(lastAudioPlayoutUs, o.lastAudioPlayoutUs)) return false;
        if (!Objects.equals(lastVideoPlayoutUs, o.lastVideoPlayoutUs)) return false;
        if (!Objects.equals(avSkewUs, o.avSkewUs)) return false;
        if (!Objects.equals(invalidPlayoutCount, o.invalidPlayoutCount)) return false;
        if (!Objects.equals(syncReanchorCount, o.syncReanchorCount)) return false;
        if (!Objects.equals(maxReceiveDriftUs, o.maxReceiveDriftUs)) return false;
        // Reached only when every field matched.
        return true;
    }

    /**
     * A plain read of a field that may be null, like the other getters.
     */
    public final Long getLastVideoPlayoutUs() {
        return lastVideoPlayoutUs;
    }

    /**
     * Folds the same fields as equals, in the same order, so equal snapshots always hash equally;
     * int overflow wraps silently and does no harm. Example: configRevision 1 gives 1,
     * collectionEnabled true gives 31 × 1 + 1 = 32, sessionElapsedMs 0 gives 31 × 32 + 0 = 992,
     * and each later field repeats the same multiply-and-add step.
     */
    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so values above the int range still change
        // the result.
        int result = Long.hashCode(configRevision);
        result = 31 * result + (collectionEnabled ? 1 : 0);
        result = 31 * result + Long.hashCode(sessionElapsedMs);
        result = 31 * result + Long.hashCode(coverageMask);
        // A null field contributes 0, and so does a Long holding 0 because its hash is 0; such
        // snapshots may share a hash bucket, but equals still tells them apart.
        result = 31 * result + (signalingStartedElapsedMs == null ? 0 : signalingStartedElapsedMs.hashCode());
        result = 31 * result + (signalingFinishedElapsedMs == null ? 0 : signalingFinishedElapsedMs.hashCode());
        result = 31 * result + (signalingResult == null ? 0 : signalingResult.hashCode());
        result = 31 * result + (latestIceState == null ? 0 : latestIceState.hashCode());
        result = 31 * result + (latestIceStateChangeElapsedMs == null ? 0 : latestIceStateChangeElapsedMs.hashCode());
        result = 31 * result + (peerConnectedElapsedMs == null ? 0 : peerConnectedElapsedMs.hashCode());
        result = 31 * result + (firstAudioTrackElapsedMs == null ? 0 : firstAudioTrackElapsedMs.hashCode());
        result = 31 * result + (firstVideoTrackElapsedMs == null ? 0 : firstVideoTrackElapsedMs.hashCode());
        result = 31 * result + (firstAudioRtpElapsedMs == null ? 0 : firstAudioRtpElapsedMs.hashCode());
        result = 31 * result + (firstVideoRtpElapsedMs == null ? 0 : firstVideoRtpElapsedMs.hashCode());
        result = 31 * result + (firstVideoAuElapsedMs == null ? 0 : firstVideoAuElapsedMs.hashCode());
        result = 31 * result + (audioRtpPackets == null ? 0 : audioRtpPackets.hashCode());
        result = 31 * result + (videoRtpPackets == null ? 0 : videoRtpPackets.hashCode());
        result = 31 * result + (audioRtpSequenceGap == null ? 0 : audioRtpSequenceGap.hashCode());
        result = 31 * result + (videoRtpSequenceGap == null ? 0 : videoRtpSequenceGap.hashCode());
        result = 31 * result + (audioRtpDuplicate == null ? 0 : audioRtpDuplicate.hashCode());
        result = 31 * result + (videoRtpDuplicate == null ? 0 : videoRtpDuplicate.hashCode());
        result = 31 * result + (audioRtpOutOfOrder == null ? 0 : audioRtpOutOfOrder.hashCode());
        result = 31 * result + (videoRtpOutOfOrder == null ? 0 : videoRtpOutOfOrder.hashCode());
        result = 31 * result + (audioRtpBytes == null ? 0 : audioRtpBytes.hashCode());
        result = 31 * result + (videoRtpBytes == null ? 0 : videoRtpBytes.hashCode());
        result = 31 * result + (audioRtpIdleMs == null ? 0 : audioRtpIdleMs.hashCode());
        result = 31 * result + (videoRtpIdleMs == null ? 0 : videoRtpIdleMs.hashCode());
        result = 31 * result + (lastAudioRtpTimestampExt == null ? 0 : lastAudioRtpTimestampExt.hashCode());
        result = 31 * result + (lastVideoRtpTimestampExt == null ? 0 : lastVideoRtpTimestampExt.hashCode());
        result = 31 * result + (videoAuCompleted == null ? 0 : videoAuCompleted.hashCode());
        result = 31 * result + (videoAuDropped == null ? 0 : videoAuDropped.hashCode());
        result = 31 * result + (nackRtcpPackets == null ? 0 : nackRtcpPackets.hashCode());
        result = 31 * result + (nackSeqRequests == null ? 0 : nackSeqRequests.hashCode());
        result = 31 * result + (videoRtpSeqGap == null ? 0 : videoRtpSeqGap.hashCode());
        result = 31 * result + (videoRtpReordered == null ? 0 : videoRtpReordered.hashCode());
        result = 31 * result + (videoRtpLate == null ? 0 : videoRtpLate.hashCode());
        result = 31 * result + (videoReorderRecovered == null ? 0 : videoReorderRecovered.hashCode());
        result = 31 * result + (videoReorderEvictedMissing == null ? 0 : videoReorderEvictedMissing.hashCode());
        result = 31 * result + (videoReorderDeadlineReleases == null ? 0 : videoReorderDeadlineReleases.hashCode());
        result = 31 * result + (videoReorderCapacityReleases == null ? 0 : videoReorderCapacityReleases.hashCode());
        result = 31 * result + (videoReorderMaxPending == null ? 0 : videoReorderMaxPending.hashCode());
        result = 31 * result + (videoFuAborted == null ? 0 : videoFuAborted.hashCode());
        result = 31 * result + (videoFuOrphan == null ? 0 : videoFuOrphan.hashCode());
        result = 31 * result + (videoReferenceResets == null ? 0 : videoReferenceResets.hashCode());
        result = 31 * result + (videoCompleteIdr == null ? 0 : videoCompleteIdr.hashCode());
        result = 31 * result + (autoPliRequested == null ? 0 : autoPliRequested.hashCode());
        result = 31 * result + (autoPliSent == null ? 0 : autoPliSent.hashCode());
        result = 31 * result + (autoPliFailed == null ? 0 : autoPliFailed.hashCode());
        result = 31 * result + (lastVideoFrameSeq == null ? 0 : lastVideoFrameSeq.hashCode());
        result = 31 * result + (lastAudioPlayoutUs == null ? 0 : lastAudioPlayoutUs.hashCode());
        result = 31 * result + (lastVideoPlayoutUs == null ? 0 : lastVideoPlayoutUs.hashCode());
        result = 31 * result + (avSkewUs == null ? 0 : avSkewUs.hashCode());
        result = 31 * result + (invalidPlayoutCount == null ? 0 : invalidPlayoutCount.hashCode());
        result = 31 * result + (syncReanchorCount == null ? 0 : syncReanchorCount.hashCode());
        result = 31 * result + (maxReceiveDriftUs == null ? 0 : maxReceiveDriftUs.hashCode());
        return result;
    }

    /**
     * Returns the stored boxed value, which may be null; unboxing it without a null check throws.
     */
    public final Long getLastAudioPlayoutUs() {
        return lastAudioPlayoutUs;
    }

    /**
     * Returns the stored argument as is; no maximum is computed on read.
     */
    public final Long getMaxReceiveDriftUs() {
        return maxReceiveDriftUs;
    }

    /**
     * Each field appears as name=value in declaration order, separated by a comma and space.
     * String concatenation turns a null field into the text null, so an absent value stays
     * distinguishable from 0 in the output.
     */
    @Override
    public final String toString() {
        // The output begins with the label GuardVHCoreMediaSnapshot rather than the class's own
        // simple name, so anything that searches logs for snapshots must match that label.
        return "GuardVHCoreMediaSnapshot(" +
            "configRevision=" + configRevision +
            ", collectionEnabled=" + collectionEnabled +
            ", sessionElapsedMs=" + sessionElapsedMs +
            ", coverageMask=" + coverageMask +
            ", signalingStartedElapsedMs=" + signalingStartedElapsedMs +
            ", signalingFinishedElapsedMs=" + signalingFinishedElapsedMs +
            ", signalingResult=" + signalingResult +
            ", latestIceState=" + latestIceState +
            ", latestIceStateChangeElapsedMs=" + latestIceStateChangeElapsedMs +
            ", peerConnectedElapsedMs=" + peerConnectedElapsedMs +
            ", firstAudioTrackElapsedMs=" + firstAudioTrackElapsedMs +
            ", firstVideoTrackElapsedMs=" + firstVideoTrackElapsedMs +
            ", firstAudioRtpElapsedMs=" + firstAudioRtpElapsedMs +
            ", firstVideoRtpElapsedMs=" + firstVideoRtpElapsedMs +
            ", firstVideoAuElapsedMs=" + firstVideoAuElapsedMs +
            ", audioRtpPackets=" + audioRtpPackets +
            ", videoRtpPackets=" + videoRtpPackets +
            ", audioRtpSequenceGap=" + audioRtpSequenceGap +
            ", videoRtpSequenceGap=" + videoRtpSequenceGap +
            ", audioRtpDuplicate=" + audioRtpDuplicate +
            ", videoRtpDuplicate=" + videoRtpDuplicate +
            ", audioRtpOutOfOrder=" + audioRtpOutOfOrder +
            ", videoRtpOutOfOrder=" + videoRtpOutOfOrder +
            ", audioRtpBytes=" + audioRtpBytes +
            ", videoRtpBytes=" + videoRtpBytes +
            ", audioRtpIdleMs=" + audioRtpIdleMs +
            ", videoRtpIdleMs=" + videoRtpIdleMs +
            ", lastAudioRtpTimestampExt=" + lastAudioRtpTimestampExt +
            ", lastVideoRtpTimestampExt=" + lastVideoRtpTimestampExt +
            ", videoAuCompleted=" + videoAuCompleted +
            ", videoAuDropped=" + videoAuDropped +
            ", nackRtcpPackets=" + nackRtcpPackets +
            ", nackSeqRequests=" + nackSeqRequests +
            ", videoRtpSeqGap=" + videoRtpSeqGap +
            ", videoRtpReordered=" + videoRtpReordered +
            ", videoRtpLate=" + videoRtpLate +
            ", videoReorderRecovered=" + videoReorderRecovered +
            ", videoReorderEvictedMissing=" + videoReorderEvictedMissing +
            ", videoReorderDeadlineReleases=" + videoReorderDeadlineReleases +
            ", videoReorderCapacityReleases=" + videoReorderCapacityReleases +
            ", videoReorderMaxPending=" + videoReorderMaxPending +
            ", videoFuAborted=" + videoFuAborted +
            ", videoFuOrphan=" + videoFuOrphan +
            ", videoReferenceResets=" + videoReferenceResets +
            ", videoCompleteIdr=" + videoCompleteIdr +
            ", autoPliRequested=" + autoPliRequested +
            ", autoPliSent=" + autoPliSent +
            ", autoPliFailed=" + autoPliFailed +
            ", lastVideoFrameSeq=" + lastVideoFrameSeq +
            ", lastAudioPlayoutUs=" + lastAudioPlayoutUs +
            ", lastVideoPlayoutUs=" + lastVideoPlayoutUs +
            ", avSkewUs=" + avSkewUs +
            ", invalidPlayoutCount=" + invalidPlayoutCount +
            ", syncReanchorCount=" + syncReanchorCount +
            ", maxReceiveDriftUs=" + maxReceiveDriftUs +
            ")";
    }
}

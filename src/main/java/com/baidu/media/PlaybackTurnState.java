/*
 * Holds the mutable per-turn bookkeeping for audio playback as thirty public fields that callers
 * read and write directly. The constructor takes only three identifiers and a starting packet
 * count, with a bit mask that can select a default for each. It sets every other counter,
 * timestamp and flag to a fixed start value. equals, hashCode and toString cover all thirty fields
 * in declaration order, so two instances are equal only when every field matches.
 */
package com.baidu.media;

import com.baidu.media.Intrinsics;

public final class PlaybackTurnState {
    /**
     * Nullable, like speechId and baiduAnswerId; the constructor's mask can force each of these
     * three to null.
     */
    public String reqId;
    public Integer speechId;
    /**
     * No constructor argument supplies this flag. It is true unless mask bit 4 is set, in which
     * case it is false.
     */
    public boolean didStartSpeak;
    public boolean didReceiveAnyAudioPacketInTurn;
    /**
     * Starts at -1 rather than 0. So do the three lastObserved fields, baiduFinalSubmittedPackets,
     * drainTargetWrittenFrames, finalBarrierTargetPacket and finalBarrierWrittenFrames, so an
     * untouched value differs from a real count of zero.
     */
    public long lastAudioPlayoutUs;
    public boolean finalSpeakReceived;
    public long finalSpeakReceivedAtMs;
    public long lastObservedCompletedPackets;
    public long lastObservedWrittenFrames;
    public long lastObservedPlayedFrames;
    public long playbackDrainLastProgressAtMs;
    public boolean playbackDrainedFired;
    public boolean playbackDrainTimeoutFired;
    public long playbackDrainPendingLogCounter;
    public boolean waitForFirstAudioBeforeDrain;
    public boolean baiduSeiSpeakingObserved;
    public boolean baiduSpeechDataProcessedFired;
    public long baiduSeiLastSpeakingAtMs;
    /**
     * Boxed, so unlike the other long fields it can be null; hashCode maps null to 0.
     */
    public Long baiduAnswerId;
    public boolean remoteAudioOverReceived;
    public long lastAudioIngressAtMs;
    /**
     * Apart from the three identifiers, this is the only field the constructor takes from an
     * argument. Mask bit 0x200000 forces it to 0.
     */
    public long audioPacketCountAtTurnStart;
    /**
     * Starts at 0 whatever audioPacketCountAtTurnStart is; nothing in this class links the two.
     */
    public long audioPacketCount;
    public long baiduFinalSubmittedPackets;
    public long drainTargetWrittenFrames;
    /**
     * The five finalBarrier fields start as three false flags and two -1 values, and nothing in
     * this class enforces any order between them.
     */
    public boolean finalBarrierRequested;
    public boolean finalBarrierDone;
    public boolean finalBarrierFailed;
    public long finalBarrierTargetPacket;
    public long finalBarrierWrittenFrames;

    /** Set bits of defaultMask replace the matching arguments with their default values. */
    public PlaybackTurnState(String reqId, Integer speechId, Long baiduAnswerId, long audioPacketCountAtTurnStart, int defaultMask) {
        // Each mask bit tested here selects a default for one argument. Bit 1 nulls reqId, 2 nulls
        // speechId, 0x40000 nulls baiduAnswerId and 0x200000 zeroes audioPacketCountAtTurnStart,
        // and untested bits have no effect. With mask 5, for example, reqId becomes null and
        // didStartSpeak false while speechId keeps its argument.
        String reqId2 = (defaultMask & 1) != 0 ? null : reqId;
        Integer speechId2 = (defaultMask & 2) != 0 ? null : speechId;
        // Bit 4 has no matching argument: a clear bit gives true and a set bit gives false, so
        // mask 0 yields didStartSpeak true.
        boolean didStartSpeak = (defaultMask & 4) == 0;
        Long baiduAnswerId2 = (defaultMask & 0x40000) != 0 ? null : baiduAnswerId;
        long audioPacketCountAtTurnStart2 = (defaultMask & 0x200000) != 0 ? 0L : audioPacketCountAtTurnStart;
        this.reqId = reqId2;
        this.speechId = speechId2;
        this.didStartSpeak = didStartSpeak;
        // From here on, every field except baiduAnswerId and audioPacketCountAtTurnStart gets a
        // fixed start value that no argument or mask bit changes.
        this.didReceiveAnyAudioPacketInTurn = false;
        this.lastAudioPlayoutUs = -1L;
        this.finalSpeakReceived = false;
        this.finalSpeakReceivedAtMs = 0L;
        this.lastObservedCompletedPackets = -1L;
        this.lastObservedWrittenFrames = -1L;
        this.lastObservedPlayedFrames = -1L;
        this.playbackDrainLastProgressAtMs = 0L;
        this.playbackDrainedFired = false;
        this.playbackDrainTimeoutFired = false;
        this.playbackDrainPendingLogCounter = 0L;
        this.waitForFirstAudioBeforeDrain = false;
        this.baiduSeiSpeakingObserved = false;
        this.baiduSpeechDataProcessedFired = false;
        this.baiduSeiLastSpeakingAtMs = 0L;
        this.baiduAnswerId = baiduAnswerId2;
        this.remoteAudioOverReceived = false;
        this.lastAudioIngressAtMs = 0L;
        this.audioPacketCountAtTurnStart = audioPacketCountAtTurnStart2;
        this.audioPacketCount = 0L;
        this.baiduFinalSubmittedPackets = -1L;
        this.drainTargetWrittenFrames = -1L;
        this.finalBarrierRequested = false;
        this.finalBarrierDone = false;
        this.finalBarrierFailed = false;
        this.finalBarrierTargetPacket = -1L;
        this.finalBarrierWrittenFrames = -1L;
    }

    /**
     * Compares all thirty fields. Every field is public and mutable, so the result can change
     * after any write. An instance stored as a hash key or set element must not be modified while
     * it is stored.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackTurnState)) {
            return false;
        }
        PlaybackTurnState playbackTurnState = (PlaybackTurnState) other;
        // Only the nullable fields reqId, speechId and baiduAnswerId go through Intrinsics.areEqual;
        // primitives compare directly.
        if (!Intrinsics.areEqual(this.reqId, playbackTurnState.reqId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speechId, playbackTurnState.speechId)) {
            return false;
        }
        if (this.didStartSpeak != playbackTurnState.didStartSpeak) {
            return false;
        }
        if (this.didReceiveAnyAudioPacketInTurn != playbackTurnState.didReceiveAnyAudioPacketInTurn) {
            return false;
        }
        if (this.lastAudioPlayoutUs != playbackTurnState.lastAudioPlayoutUs) {
            return false;
        }
        if (this.finalSpeakReceived != playbackTurnState.finalSpeakReceived) {
            return false;
        }
        if (this.finalSpeakReceivedAtMs != playbackTurnState.finalSpeakReceivedAtMs) {
            return false;
        }
        if (this.lastObservedCompletedPackets != playbackTurnState.lastObservedCompletedPackets) {
            return false;
        }
        if (this.lastObservedWrittenFrames != playbackTurnState.lastObservedWrittenFrames) {
            return false;
        }
        if (this.lastObservedPlayedFrames != playbackTurnState.lastObservedPlayedFrames) {
            return false;
        }
        if (this.playbackDrainLastProgressAtMs != playbackTurnState.playbackDrainLastProgressAtMs) {
            return false;
        }
        if (this.playbackDrainedFired != playbackTurnState.playbackDrainedFired) {
            return false;
        }
        if (this.playbackDrainTimeoutFired != playbackTurnState.playbackDrainTimeoutFired) {
            return false;
        }
        if (this.playbackDrainPendingLogCounter != playbackTurnState.playbackDrainPendingLogCounter) {
            return false;
        }
        if (this.waitForFirstAudioBeforeDrain != playbackTurnState.waitForFirstAudioBeforeDrain) {
            return false;
        }
        if (this.baiduSeiSpeakingObserved != playbackTurnState.baiduSeiSpeakingObserved) {
            return false;
        }
        if (this.baiduSpeechDataProcessedFired != playbackTurnState.baiduSpeechDataProcessedFired) {
            return false;
        }
        if (this.baiduSeiLastSpeakingAtMs != playbackTurnState.baiduSeiLastSpeakingAtMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.baiduAnswerId, playbackTurnState.baiduAnswerId)) {
            return false;
        }
        if (this.remoteAudioOverReceived != playbackTurnState.remoteAudioOverReceived) {
            return false;
        }
        // Five long comparisons are merged into one condition here; any single mismatch still
        // returns false.
        if ((this.lastAudioIngressAtMs != playbackTurnState.lastAudioIngressAtMs) || (this.audioPacketCountAtTurnStart != playbackTurnState.audioPacketCountAtTurnStart) || (this.audioPacketCount != playbackTurnState.audioPacketCount) || (this.baiduFinalSubmittedPackets != playbackTurnState.baiduFinalSubmittedPackets) || (this.drainTargetWrittenFrames != playbackTurnState.drainTargetWrittenFrames)) {
            return false;
        }
        if (this.finalBarrierRequested != playbackTurnState.finalBarrierRequested) {
            return false;
        }
        if (this.finalBarrierDone != playbackTurnState.finalBarrierDone) {
            return false;
        }
        if (this.finalBarrierFailed != playbackTurnState.finalBarrierFailed) {
            return false;
        }
        if (this.finalBarrierTargetPacket != playbackTurnState.finalBarrierTargetPacket) {
            return false;
        }
        if (this.finalBarrierWrittenFrames != playbackTurnState.finalBarrierWrittenFrames) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields that equals compares, in the same order, by multiplying by 31, so
     * equal instances hash alike. Null maps to 0 and booleans map to 1 or 0. Each long goes
     * through HashCombiner2.combine with the running value and 31.
     */
    @Override
    public final int hashCode() {
        // Example: with reqId and speechId null, didStartSpeak true and
        // didReceiveAnyAudioPacketInTurn false, result and result2 are 0. result3 is then (0 + 1)
        // * 31 = 31, and result4 is 31 * 31 = 961.
        int result = (this.reqId == null ? 0 : this.reqId.hashCode()) * 31;
        int result2 = (result + (this.speechId == null ? 0 : this.speechId.hashCode())) * 31;
        int result3 = (result2 + (this.didStartSpeak ? 1 : 0)) * 31;
        int result4 = (result3 + (this.didReceiveAnyAudioPacketInTurn ? 1 : 0)) * 31;
        int result5 = HashCombiner2.combine(this.lastAudioPlayoutUs, result4, 31);
        int result6 = (result5 + (this.finalSpeakReceived ? 1 : 0)) * 31;
        int result7 = HashCombiner2.combine(this.finalSpeakReceivedAtMs, result6, 31);
        int result8 = HashCombiner2.combine(this.lastObservedCompletedPackets, result7, 31);
        int result9 = HashCombiner2.combine(this.lastObservedWrittenFrames, result8, 31);
        int result10 = HashCombiner2.combine(this.lastObservedPlayedFrames, result9, 31);
        int result11 = HashCombiner2.combine(this.playbackDrainLastProgressAtMs, result10, 31);
        int result12 = (result11 + (this.playbackDrainedFired ? 1 : 0)) * 31;
        int result13 = (result12 + (this.playbackDrainTimeoutFired ? 1 : 0)) * 31;
        int result14 = HashCombiner2.combine(this.playbackDrainPendingLogCounter, result13, 31);
        int result15 = (result14 + (this.waitForFirstAudioBeforeDrain ? 1 : 0)) * 31;
        int result16 = (result15 + (this.baiduSeiSpeakingObserved ? 1 : 0)) * 31;
        int result17 = (result16 + (this.baiduSpeechDataProcessedFired ? 1 : 0)) * 31;
        int result18 = HashCombiner2.combine(this.baiduSeiLastSpeakingAtMs, result17, 31);
        int result19 = (result18 + (this.baiduAnswerId != null ? this.baiduAnswerId.hashCode() : 0)) * 31;
        int result20 = (result19 + (this.remoteAudioOverReceived ? 1 : 0)) * 31;
        int result21 = HashCombiner2.combine(this.lastAudioIngressAtMs, result20, 31);
        int result22 = HashCombiner2.combine(this.audioPacketCountAtTurnStart, result21, 31);
        int result23 = HashCombiner2.combine(this.audioPacketCount, result22, 31);
        int result24 = HashCombiner2.combine(this.baiduFinalSubmittedPackets, result23, 31);
        int result25 = HashCombiner2.combine(this.drainTargetWrittenFrames, result24, 31);
        int result26 = (result25 + (this.finalBarrierRequested ? 1 : 0)) * 31;
        int result27 = (result26 + (this.finalBarrierDone ? 1 : 0)) * 31;
        int result28 = (result27 + (this.finalBarrierFailed ? 1 : 0)) * 31;
        int result29 = HashCombiner2.combine(this.finalBarrierTargetPacket, result28, 31);
        // The last field is added without a further multiplication by 31, which ends the chain.
        return Long.hashCode(this.finalBarrierWrittenFrames) + result29;
    }

    /**
     * Prints every field as name=value in declaration order inside PlaybackTurnState(...); a null
     * identifier prints as the text null through string concatenation.
     */
    @Override
    public final String toString() {
        return "PlaybackTurnState(reqId=" + this.reqId + ", speechId=" + this.speechId + ", didStartSpeak=" + this.didStartSpeak + ", didReceiveAnyAudioPacketInTurn=" + this.didReceiveAnyAudioPacketInTurn + ", lastAudioPlayoutUs=" + this.lastAudioPlayoutUs + ", finalSpeakReceived=" + this.finalSpeakReceived + ", finalSpeakReceivedAtMs=" + this.finalSpeakReceivedAtMs + ", lastObservedCompletedPackets=" + this.lastObservedCompletedPackets + ", lastObservedWrittenFrames=" + this.lastObservedWrittenFrames + ", lastObservedPlayedFrames=" + this.lastObservedPlayedFrames + ", playbackDrainLastProgressAtMs=" + this.playbackDrainLastProgressAtMs + ", playbackDrainedFired=" + this.playbackDrainedFired + ", playbackDrainTimeoutFired=" + this.playbackDrainTimeoutFired + ", playbackDrainPendingLogCounter=" + this.playbackDrainPendingLogCounter + ", waitForFirstAudioBeforeDrain=" + this.waitForFirstAudioBeforeDrain + ", baiduSeiSpeakingObserved=" + this.baiduSeiSpeakingObserved + ", baiduSpeechDataProcessedFired=" + this.baiduSpeechDataProcessedFired + ", baiduSeiLastSpeakingAtMs=" + this.baiduSeiLastSpeakingAtMs + ", baiduAnswerId=" + this.baiduAnswerId + ", remoteAudioOverReceived=" + this.remoteAudioOverReceived + ", lastAudioIngressAtMs=" + this.lastAudioIngressAtMs + ", audioPacketCountAtTurnStart=" + this.audioPacketCountAtTurnStart + ", audioPacketCount=" + this.audioPacketCount + ", baiduFinalSubmittedPackets=" + this.baiduFinalSubmittedPackets + ", drainTargetWrittenFrames=" + this.drainTargetWrittenFrames + ", finalBarrierRequested=" + this.finalBarrierRequested + ", finalBarrierDone=" + this.finalBarrierDone + ", finalBarrierFailed=" + this.finalBarrierFailed + ", finalBarrierTargetPacket=" + this.finalBarrierTargetPacket + ", finalBarrierWrittenFrames=" + this.finalBarrierWrittenFrames + ")";
    }
}

/*
 * Holds per-session bookkeeping as one mutable value object: identity and start time, optional
 * timing marks, an end reason and error code, boolean flags, turn-tracking collections, milestone
 * records and dropped-count baselines. Code that uses it reads and writes the public fields
 * directly; the getters expose only four of them. The constructor fixes identity, start time, the
 * gap flags, the baselines and groupWindows, and gives every other field a fixed starting value.
 * equals, hashCode and toString each walk every field in declaration order, so a new field must be
 * added to all three.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class SessionState {
    /**
     * Along with the two baselines below, these are the only non-collection fields that cannot
     * change after construction.
     */
    public final String id;
    public final long generation;
    public final long startedMonoMs;
    /**
     * Boxed so it can be null; it starts null and contributes 0 to hashCode while null.
     */
    public Long firstDecodedMonoMs;
    public Long firstPresentedMonoMs;
    /**
     * Starts as the string "normal" rather than null, so a reason is present before any is
     * assigned.
     */
    public String pendingEndReason;
    /**
     * Null until set. Integer 0 also hashes to 0, so a null code and code 0 contribute the same to
     * hashCode, while equals still tells them apart.
     */
    public Integer fatalErrorCode;
    /**
     * The constructor starts these flags at false, with three exceptions: the two gap flags come
     * from its parameters, and playbackAllowed starts true.
     */
    public boolean stopRequestedEmitted;
    public boolean summaryEmitted;
    public boolean startupObservationGap;
    public boolean sessionObservationGap;
    public boolean videoExpectedActive;
    public boolean playbackAllowed;
    public boolean playbackInProgress;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public long turnSequence;
    /**
     * Null until a turn is assigned; it takes part in equals and hashCode, so its own equality
     * affects this state's equality.
     */
    public TurnState activeTurn;
    /**
     * The collections below are raw-typed, so no element type is checked at compile time. Their
     * final modifier fixes only the reference, and their contents stay mutable. The LinkedHashMap
     * and LinkedHashSet fields iterate and print in insertion order.
     */
    public final LinkedHashMap turnsById;
    /**
     * The only list field; it keeps order and allows duplicates, unlike the sets.
     */
    public final ArrayList pendingBaiduTurnIds;
    public final LinkedHashMap baiduAnswerTurnIds;
    public final LinkedHashMap unmatchedBaiduSeiStates;
    /**
     * Adding an id that is already present leaves the set unchanged.
     */
    public final LinkedHashSet calledBusinessTurnIds;
    public boolean providerSessionClosedEmitted;
    public boolean sdkSessionClosedEmitted;
    public boolean sdkSessionReleasedEmitted;
    /**
     * Boxed; starts null.
     */
    public Long coreMilestoneAttemptId;
    public final LinkedHashSet emittedCoreMilestones;
    public String lastCoreIceState;
    public final LinkedHashMap coreMilestoneMonoMs;
    /**
     * Set once from the constructor and never changed here.
     */
    public final long diagnosticDroppedBaseline;
    public final long criticalDroppedBaseline;
    /**
     * Stored as passed, not copied, so the caller and this state share one map object. Later
     * changes made through either one alter this state's equals and hashCode.
     */
    public final LinkedHashMap groupWindows;

    /**
     * The parameters cover only what differs between sessions; every other field receives a fixed
     * starting value below.
     */
    public SessionState(
        String id,
        long generation,
        long startedMonoMs,
        boolean startupObservationGap,
        boolean sessionObservationGap,
        long diagnosticDroppedBaseline,
        long criticalDroppedBaseline,
        LinkedHashMap groupWindows
    ) {
        // Each construction builds its own empty collections, so no two states share them;
        // groupWindows is the only collection that comes from outside.
        LinkedHashMap turnsById = new LinkedHashMap<>();
        ArrayList pendingBaiduTurnIds = new ArrayList<>();
        LinkedHashMap baiduAnswerTurnIds = new LinkedHashMap<>();
        LinkedHashMap unmatchedBaiduSeiStates = new LinkedHashMap<>();
        LinkedHashSet calledBusinessTurnIds = new LinkedHashSet<>();
        LinkedHashSet emittedCoreMilestones = new LinkedHashSet<>();
        LinkedHashMap coreMilestoneMonoMs = new LinkedHashMap<>();
        this.id = id;
        this.generation = generation;
        this.startedMonoMs = startedMonoMs;
        this.firstDecodedMonoMs = null;
        this.firstPresentedMonoMs = null;
        this.pendingEndReason = "normal";
        this.fatalErrorCode = null;
        this.stopRequestedEmitted = false;
        this.summaryEmitted = false;
        this.startupObservationGap = startupObservationGap;
        this.sessionObservationGap = sessionObservationGap;
        this.videoExpectedActive = false;
        this.playbackAllowed = true;
        this.playbackInProgress = false;
        this.turnSequence = 0L;
        this.activeTurn = null;
        this.turnsById = turnsById;
        this.pendingBaiduTurnIds = pendingBaiduTurnIds;
        this.baiduAnswerTurnIds = baiduAnswerTurnIds;
        this.unmatchedBaiduSeiStates = unmatchedBaiduSeiStates;
        this.calledBusinessTurnIds = calledBusinessTurnIds;
        this.providerSessionClosedEmitted = false;
        this.sdkSessionClosedEmitted = false;
        this.sdkSessionReleasedEmitted = false;
        this.coreMilestoneAttemptId = null;
        this.emittedCoreMilestones = emittedCoreMilestones;
        this.lastCoreIceState = null;
        this.coreMilestoneMonoMs = coreMilestoneMonoMs;
        this.diagnosticDroppedBaseline = diagnosticDroppedBaseline;
        this.criticalDroppedBaseline = criticalDroppedBaseline;
        this.groupWindows = groupWindows;
    }

    /**
     * Plain accessor; the field is public, so a direct read sees the same value.
     */
    public final boolean getVideoExpectedActive() {
        return videoExpectedActive;
    }

    public final long getCriticalDroppedBaseline() {
        return criticalDroppedBaseline;
    }

    /**
     * Compares every field, mutable ones included, so a state's equality changes as the session
     * progresses. A state used as a HashMap key or HashSet element must not be changed while
     * stored, or lookups will miss it.
     */
    @Override
    public final boolean equals(Object other) {
        // A same-instance comparison skips all field checks.
        if (this == other) {
            return true;
        }
        // Rejects null and every other type. The class is final, so no subclass can make the
        // comparison asymmetric.
        if (!(other instanceof SessionState)) {
            return false;
        }
        SessionState that = (SessionState) other;
        // Object-typed fields go through ObjectChecks.areEqual and primitives through direct !=
        // checks; the first mismatch returns false.
        if (!ObjectChecks.areEqual(this.id, that.id)) {
            return false;
        }
        if (generation != that.generation) {
            return false;
        }
        if (startedMonoMs != that.startedMonoMs) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.firstDecodedMonoMs, that.firstDecodedMonoMs)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.firstPresentedMonoMs, that.firstPresentedMonoMs)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.pendingEndReason, that.pendingEndReason)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.fatalErrorCode, that.fatalErrorCode)) {
            return false;
        }
        if (this.stopRequestedEmitted != that.stopRequestedEmitted) {
            return false;
        }
        if (this.summaryEmitted != that.summaryEmitted) {
            return false;
        }
        if (this.startupObservationGap != that.startupObservationGap) {
            return false;
        }
        if (this.sessionObservationGap != that.sessionObservationGap) {
            return false;
        }
        if (this.videoExpectedActive != that.videoExpectedActive) {
            return false;
        }
        if (this.playbackAllowed != that.playbackAllowed) {
            return false;
        }
        if (this.playbackInProgress != that.playbackInProgress) {
            return false;
        }
        if (turnSequence != that.turnSequence) {
            return false;
        }
        if (!ObjectChecks.areEqual(activeTurn, that.activeTurn)) {
            return false;
        }
        // By the collections' own equals, two maps or sets with the same entries match in any
        // insertion order, while the ArrayList compared next matches only element by element in
        // order.
        if (!ObjectChecks.areEqual(turnsById, that.turnsById)) {
            return false;
        }
        if (!ObjectChecks.areEqual(pendingBaiduTurnIds, that.pendingBaiduTurnIds)) {
            return false;
        }
        if (!ObjectChecks.areEqual(baiduAnswerTurnIds, that.baiduAnswerTurnIds)) {
            return false;
        }
        if (!ObjectChecks.areEqual(unmatchedBaiduSeiStates, that.unmatchedBaiduSeiStates)) {
            return false;
        }
        if (!ObjectChecks.areEqual(calledBusinessTurnIds, that.calledBusinessTurnIds)) {
            return false;
        }
        if (this.providerSessionClosedEmitted != that.providerSessionClosedEmitted) {
            return false;
        }
        if (this.sdkSessionClosedEmitted != that.sdkSessionClosedEmitted) {
            return false;
        }
        if (this.sdkSessionReleasedEmitted != that.sdkSessionReleasedEmitted) {
            return false;
        }
        if (!ObjectChecks.areEqual(coreMilestoneAttemptId, that.coreMilestoneAttemptId)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.emittedCoreMilestones, that.emittedCoreMilestones)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.lastCoreIceState, that.lastCoreIceState)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.coreMilestoneMonoMs, that.coreMilestoneMonoMs)) {
            return false;
        }
        if (diagnosticDroppedBaseline != that.diagnosticDroppedBaseline) {
            return false;
        }
        if (criticalDroppedBaseline != that.criticalDroppedBaseline) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.groupWindows, that.groupWindows)) {
            return false;
        }
        // Reached only when every field matched.
        return true;
    }

    public final boolean getPlaybackAllowed() {
        return playbackAllowed;
    }

    /**
     * Folds every field that equals checks, in the same order, into a running value that is
     * multiplied by 31 after each step.
     */
    @Override
    public final int hashCode() {
        int result = this.id.hashCode() * 31;
        // Long fields are folded by HashCombiner2.combine, which is given the field, the running
        // value and 31.
        result = HashCombiner2.combine(generation, result, 31);
        result = HashCombiner2.combine(startedMonoMs, result, 31);
        // A nullable field adds 0 when null, before the multiply.
        result = (result + (this.firstDecodedMonoMs == null ? 0 : this.firstDecodedMonoMs.hashCode())) * 31;
        result = (result + (this.firstPresentedMonoMs == null ? 0 : this.firstPresentedMonoMs.hashCode())) * 31;
        result = HashCombiner.combine(this.pendingEndReason, result, 31);
        result = (result + (this.fatalErrorCode == null ? 0 : this.fatalErrorCode.hashCode())) * 31;
        // A boolean adds 1 when true and 0 when false. For example, two states that differ only in
        // summaryEmitted differ by 1 at this step, before the later multiplications.
        result = (result + (this.stopRequestedEmitted ? 1 : 0)) * 31;
        result = (result + (this.summaryEmitted ? 1 : 0)) * 31;
        result = (result + (this.startupObservationGap ? 1 : 0)) * 31;
        result = (result + (this.sessionObservationGap ? 1 : 0)) * 31;
        result = (result + (this.videoExpectedActive ? 1 : 0)) * 31;
        result = (result + (this.playbackAllowed ? 1 : 0)) * 31;
        result = (result + (this.playbackInProgress ? 1 : 0)) * 31;
        result = HashCombiner2.combine(turnSequence, result, 31);
        result = (result + (this.activeTurn == null ? 0 : this.activeTurn.hashCode())) * 31;
        // Collection hashes come from their contents. Map and set hashes sum their entries, so
        // insertion order does not matter; the list hash depends on order.
        result = (turnsById.hashCode() + result) * 31;
        result = (pendingBaiduTurnIds.hashCode() + result) * 31;
        result = (baiduAnswerTurnIds.hashCode() + result) * 31;
        result = (unmatchedBaiduSeiStates.hashCode() + result) * 31;
        result = (calledBusinessTurnIds.hashCode() + result) * 31;
        result = (result + (this.providerSessionClosedEmitted ? 1 : 0)) * 31;
        result = (result + (this.sdkSessionClosedEmitted ? 1 : 0)) * 31;
        result = (result + (this.sdkSessionReleasedEmitted ? 1 : 0)) * 31;
        result = (result + (this.coreMilestoneAttemptId == null ? 0 : this.coreMilestoneAttemptId.hashCode())) * 31;
        result = (emittedCoreMilestones.hashCode() + result) * 31;
        result = (result + (this.lastCoreIceState == null ? 0 : this.lastCoreIceState.hashCode())) * 31;
        result = (coreMilestoneMonoMs.hashCode() + result) * 31;
        result = HashCombiner2.combine(diagnosticDroppedBaseline, result, 31);
        result = HashCombiner2.combine(criticalDroppedBaseline, result, 31);
        // The last field is added without a final multiply by 31.
        return groupWindows.hashCode() + result;
    }

    public final long getDiagnosticDroppedBaseline() {
        return diagnosticDroppedBaseline;
    }

    public final boolean getPlaybackInProgress() {
        return playbackInProgress;
    }

    /**
     * Copies each field into a local, then builds one string that lists every field as name=value
     * in declaration order, wrapped in SessionState(...).
     */
    @Override
    public final String toString() {
        String id = this.id;
        long generation = this.generation;
        long startedMonoMs = this.startedMonoMs;
        Long firstDecodedMonoMs = this.firstDecodedMonoMs;
        Long firstPresentedMonoMs = this.firstPresentedMonoMs;
        String pendingReason = this.pendingEndReason;
        Integer errCode = this.fatalErrorCode;
        boolean stopRequestedEmitted = this.stopRequestedEmitted;
        boolean summaryEmitted = this.summaryEmitted;
        boolean startupObservationGap = this.startupObservationGap;
        boolean sessionObservationGap = this.sessionObservationGap;
        boolean videoExpectedActive = this.videoExpectedActive;
        boolean playbackAllowed = this.playbackAllowed;
        boolean playbackInProgress = this.playbackInProgress;
        long turnSequence = this.turnSequence;
        TurnState turnState = this.activeTurn;
        LinkedHashMap turnsById = this.turnsById;
        ArrayList pendingBaiduTurnIds = this.pendingBaiduTurnIds;
        LinkedHashMap baiduAnswerTurnIds = this.baiduAnswerTurnIds;
        LinkedHashMap unmatchedBaiduSeiStates = this.unmatchedBaiduSeiStates;
        LinkedHashSet calledBusinessTurnIds = this.calledBusinessTurnIds;
        boolean providerSessionClosedEmitted = this.providerSessionClosedEmitted;
        boolean sdkSessionClosedEmitted = this.sdkSessionClosedEmitted;
        boolean sdkSessionReleasedEmitted = this.sdkSessionReleasedEmitted;
        Long coreMilestoneAttemptId = this.coreMilestoneAttemptId;
        LinkedHashSet emittedCoreMilestones = this.emittedCoreMilestones;
        String iceState = this.lastCoreIceState;
        LinkedHashMap coreMilestoneMonoMs = this.coreMilestoneMonoMs;
        long diagnosticDroppedBaseline = this.diagnosticDroppedBaseline;
        long criticalDroppedBaseline = this.criticalDroppedBaseline;
        LinkedHashMap groupWindows = this.groupWindows;
        // String concatenation prints null boxed fields and a null activeTurn as "null", and
        // prints collections through their own toString.
        return "SessionState(id=" + id + ", generation=" + generation + ", startedMonoMs=" + startedMonoMs +
            ", firstDecodedMonoMs=" + firstDecodedMonoMs + ", firstPresentedMonoMs=" + firstPresentedMonoMs +
            ", pendingEndReason=" + pendingReason + ", fatalErrorCode=" + errCode +
            ", stopRequestedEmitted=" + stopRequestedEmitted + ", summaryEmitted=" + summaryEmitted +
            ", startupObservationGap=" + startupObservationGap + ", sessionObservationGap=" + sessionObservationGap +
            ", videoExpectedActive=" + videoExpectedActive + ", playbackAllowed=" + playbackAllowed +
            ", playbackInProgress=" + playbackInProgress + ", turnSequence=" + turnSequence +
            ", activeTurn=" + turnState + ", turnsById=" + turnsById +
            ", pendingBaiduTurnIds=" + pendingBaiduTurnIds + ", baiduAnswerTurnIds=" + baiduAnswerTurnIds +
            ", unmatchedBaiduSeiStates=" + unmatchedBaiduSeiStates + ", calledBusinessTurnIds=" + calledBusinessTurnIds +
            ", providerSessionClosedEmitted=" + providerSessionClosedEmitted + ", sdkSessionClosedEmitted=" + sdkSessionClosedEmitted +
            ", sdkSessionReleasedEmitted=" + sdkSessionReleasedEmitted + ", coreMilestoneAttemptId=" + coreMilestoneAttemptId +
            ", emittedCoreMilestones=" + emittedCoreMilestones + ", lastCoreIceState=" + iceState +
            ", coreMilestoneMonoMs=" + coreMilestoneMonoMs + ", diagnosticDroppedBaseline=" + diagnosticDroppedBaseline +
            ", criticalDroppedBaseline=" + criticalDroppedBaseline + ", groupWindows=" + groupWindows + ")";
    }
}

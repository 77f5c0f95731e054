/*
 * Records one attempt to get a first frame on screen. Its generation, display epoch, start time
 * and deadline are fixed at creation. The fields recoveryStarted, presented, cancelled, lastEvent
 * and snapshot are public, and callers change them as the attempt goes on. Every instance builds
 * its own DeadlineArbiter. equals and hashCode take in every field, including the mutable ones, so
 * an attempt changed after being put into a hash-based collection may no longer be found there.
 */
package com.baidu.media;

public final class FirstFrameAttempt {
    public final long deadlineAtMs;
    public final DeadlineArbiter deadlineArbiter;
    public final long displayEpoch;
    public final long generation;
    /**
     * Starts as "pull_start_ok"; callers may overwrite it.
     */
    public String lastEvent;
    public boolean recoveryStarted;
    public boolean presented;
    /**
     * May be null; hashCode counts a null snapshot as 0.
     */
    public FrameSnapshot snapshot;
    public final long startedAtMs;
    public boolean cancelled;

    public FirstFrameAttempt(long generation, long displayEpoch, long startedAtMs, long deadlineAtMs, FrameSnapshot snapshot) {
        // Each attempt gets a fresh arbiter, so whether two attempts are equal also depends on how
        // DeadlineArbiter compares.
        DeadlineArbiter arbiter = new DeadlineArbiter();
        this.generation = generation;
        this.displayEpoch = displayEpoch;
        this.startedAtMs = startedAtMs;
        this.deadlineAtMs = deadlineAtMs;
        this.recoveryStarted = false;
        this.presented = false;
        this.cancelled = false;
        this.lastEvent = "pull_start_ok";
        this.snapshot = snapshot;
        this.deadlineArbiter = arbiter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FirstFrameAttempt)) {
            return false;
        }
        FirstFrameAttempt firstFrameAttempt = (FirstFrameAttempt) other;
        // Compares the longs and booleans first, then compares lastEvent, snapshot and the arbiter
        // through Intrinsics.areEqual.
        if (this.generation != firstFrameAttempt.generation || this.displayEpoch != firstFrameAttempt.displayEpoch || this.startedAtMs != firstFrameAttempt.startedAtMs || this.deadlineAtMs != firstFrameAttempt.deadlineAtMs || this.recoveryStarted != firstFrameAttempt.recoveryStarted || this.presented != firstFrameAttempt.presented || this.cancelled != firstFrameAttempt.cancelled || !Intrinsics.areEqual(this.lastEvent, firstFrameAttempt.lastEvent) || !Intrinsics.areEqual(this.snapshot, firstFrameAttempt.snapshot) || !Intrinsics.areEqual(this.deadlineArbiter, firstFrameAttempt.deadlineArbiter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four longs in declaration order, starting from the generation's hash times 31
        // and passing each step through HashUtils.combine with 31.
        int result = HashUtils.combine(this.deadlineAtMs, HashUtils.combine(this.startedAtMs, HashUtils.combine(this.displayEpoch, Long.hashCode(this.generation) * 31, 31), 31), 31);
        // Each boolean counts as 1 or 0 and is added before the running value is multiplied by 31,
        // in the same order the fields appear in equals.
        int recoveryStartedHash = this.recoveryStarted ? 1 : 0;
        int withRecovery = (result + recoveryStartedHash) * 31;
        int presentedHash = this.presented ? 1 : 0;
        int withPresented = (withRecovery + presentedHash) * 31;
        int cancelledHash = this.cancelled ? 1 : 0;
        int withLastEvent = HashUtils2.combine(this.lastEvent, (withPresented + cancelledHash) * 31, 31);
        FrameSnapshot snapshot = this.snapshot;
        // The constructor always sets the arbiter, so only the snapshot needs a null check here.
        return ((withLastEvent + (snapshot == null ? 0 : snapshot.hashCode())) * 31) + this.deadlineArbiter.hashCode();
    }

    @Override
    public final String toString() {
        long generation = this.generation;
        long displayEpoch = this.displayEpoch;
        long startedAtMs = this.startedAtMs;
        long deadlineAtMs = this.deadlineAtMs;
        boolean recoveryStarted = this.recoveryStarted;
        boolean presented = this.presented;
        boolean cancelled = this.cancelled;
        String lastEvent = this.lastEvent;
        FrameSnapshot snapshot = this.snapshot;
        DeadlineArbiter deadlineArbiter = this.deadlineArbiter;
        StringBuilder sb = new StringBuilder("FirstFrameAttempt(generation=");
        sb.append(generation);
        sb.append(", displayEpoch=");
        sb.append(displayEpoch);
        sb.append(", startedAtMs=");
        sb.append(startedAtMs);
        sb.append(", deadlineAtMs=");
        sb.append(deadlineAtMs);
        sb.append(", recoveryStarted=");
        sb.append(recoveryStarted);
        sb.append(", presented=");
        sb.append(presented);
        sb.append(", cancelled=");
        sb.append(cancelled);
        sb.append(", lastEvent=");
        sb.append(lastEvent);
        sb.append(", snapshot=");
        sb.append(snapshot);
        sb.append(", deadlineArbiter=");
        sb.append(deadlineArbiter);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds an immutable, value-compared record of one gate's resource state for a watcher to inspect:
 * threads, decoder, audio, renderer, queued frames, timers and destroy count. The constructor
 * rejects a null gateId or rendererState, and releaseCompletedAtMs is the only field allowed to be
 * null. describe() derives two release verdicts from the flags and prints them next to the raw
 * fields. toString() prints the raw fields under its own labels and without the verdicts. equals
 * and hashCode cover all fourteen fields, so two snapshots with the same field values compare
 * equal and hash alike.
 */
package com.baidu.hbx;

import com.baidu.media.HashUtil;
import com.baidu.media.ResourceState;

import kotlin.jvm.internal.Intrinsics;

/**
 * 对 watcher 暴露的诊断快照。
 */
public final class GuardWatcherSnapshot {
    public final String gateId;
    public final long generation;

    // core 是否仍有“活着”的对象引用。
    public final boolean coreAlive;
    public final boolean pullAlive;
    public final ResourceState rendererState;
    public final boolean surfaceAttached;
    public final boolean glThreadAlive;
    public final boolean eventThreadAlive;
    public final boolean decoderAllocated;
    public final boolean audioAllocated;
    /**
     * Counted as a long, so describe() needs exactly 0L for the session to count as released.
     */
    public final long queuedFrames;
    public final int activeTimers;
    /**
     * describe() tolerates a single destroy; any value above 1 makes gateReleased false.
     */
    public final int destroyCount;
    /**
     * Boxed so it can be null; describe() prints null as -1, while toString() prints the word
     * null.
     */
    public final Long releaseCompletedAtMs;

    public GuardWatcherSnapshot(
            String gateId,
            long generation,
            boolean coreAlive,
            boolean pullAlive,
            ResourceState rendererState,
            boolean surfaceAttached,
            boolean glThreadAlive,
            boolean eventThreadAlive,
            boolean decoderAllocated,
            boolean audioAllocated,
            long queuedFrames,
            int activeTimers,
            int destroyCount,
            Long releaseCompletedAtMs) {
        // The null checks run before any field is assigned, so a bad argument stops construction
        // and no snapshot is returned.
        Intrinsics.checkNotNull(gateId, "gateId");
        Intrinsics.checkNotNull(rendererState, "rendererState");
        this.gateId = gateId;
        this.generation = generation;
        this.coreAlive = coreAlive;
        this.pullAlive = pullAlive;
        this.rendererState = rendererState;
        this.surfaceAttached = surfaceAttached;
        this.glThreadAlive = glThreadAlive;
        this.eventThreadAlive = eventThreadAlive;
        this.decoderAllocated = decoderAllocated;
        this.audioAllocated = audioAllocated;
        this.queuedFrames = queuedFrames;
        this.activeTimers = activeTimers;
        this.destroyCount = destroyCount;
        this.releaseCompletedAtMs = releaseCompletedAtMs;
    }

    /** 输出单行调试串。 */
    public String describe() {
        // Needs pull, decoder and audio all off, zero queued frames, zero timers and a renderer
        // that is not ACTIVE; for example, queuedFrames=1 with everything else idle yields false.
        boolean sessionReleased = !pullAlive
                && !decoderAllocated
                && !audioAllocated
                && queuedFrames == 0L
                && activeTimers == 0
                && rendererState != ResourceState.ACTIVE;
        // Builds on sessionReleased and adds the gate-level conditions: renderer exactly RELEASED,
        // core, surface and both threads gone, and destroyCount at most 1. With destroyCount=2 it
        // is false even when everything else is released.
        boolean gateReleased = sessionReleased
                && rendererState != ResourceState.ACTIVE
                && !coreAlive
                && rendererState == ResourceState.RELEASED
                && !surfaceAttached
                && !glThreadAlive
                && !eventThreadAlive
                && destroyCount <= 1;
        // A null releaseCompletedAtMs is printed as -1 so the line always ends in a number.
        return "gateId=" + gateId
                + " generation=" + generation
                + " core=" + coreAlive
                + " pull=" + pullAlive
                + " renderer=" + rendererState
                + " surface=" + surfaceAttached
                + " glThread=" + glThreadAlive
                + " eventThread=" + eventThreadAlive
                + " decoder=" + decoderAllocated
                + " audio=" + audioAllocated
                + " queuedFrames=" + queuedFrames
                + " activeTimers=" + activeTimers
                + " destroyCount=" + destroyCount
                + " sessionReleased=" + sessionReleased
                + " gateReleased=" + gateReleased
                + " releaseCompletedAtMs=" + (releaseCompletedAtMs == null ? -1L : releaseCompletedAtMs);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuardWatcherSnapshot)) {
            return false;
        }
        GuardWatcherSnapshot that = (GuardWatcherSnapshot) other;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(gateId, that.gateId)) {
            return false;
        }
        if (generation != that.generation) {
            return false;
        }
        if (coreAlive != that.coreAlive) {
            return false;
        }
        if (pullAlive != that.pullAlive) {
            return false;
        }
        // rendererState is compared by reference, which is enough for enum constants.
        if (rendererState != that.rendererState) {
            return false;
        }
        if (surfaceAttached != that.surfaceAttached) {
            return false;
        }
        if (glThreadAlive != that.glThreadAlive) {
            return false;
        }
        if (eventThreadAlive != that.eventThreadAlive) {
            return false;
        }
        if (decoderAllocated != that.decoderAllocated) {
            return false;
        }
        if (audioAllocated != that.audioAllocated) {
            return false;
        }
        if (queuedFrames != that.queuedFrames) {
            return false;
        }
        if (activeTimers != that.activeTimers) {
            return false;
        }
        if (destroyCount != that.destroyCount) {
            return false;
        }
        // A snapshot with no completion time equals another only when that one also has none.
        if (!Intrinsics.areEqual(releaseCompletedAtMs, that.releaseCompletedAtMs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded with a 31 multiplier in the same order as in equals; each boolean adds
        // 1 or 0 before the next multiply.
        int hash = gateId.hashCode() * 31;
        hash = HashUtil.hashCombine(generation, hash, 31);
        int coreAliveHash = coreAlive ? 1 : 0;
        hash = (hash + coreAliveHash) * 31;
        int pullAliveHash = pullAlive ? 1 : 0;
        hash = (hash + pullAliveHash) * 31;
        hash = (hash + rendererState.hashCode()) * 31;
        boolean surfaceAttached = this.surfaceAttached;
        hash = (hash + (surfaceAttached ? 1 : 0)) * 31;
        boolean glThreadAlive = this.glThreadAlive;
        hash = (hash + (glThreadAlive ? 1 : 0)) * 31;
        boolean eventThreadAlive = this.eventThreadAlive;
        hash = (hash + (eventThreadAlive ? 1 : 0)) * 31;
        boolean decoderAllocated = this.decoderAllocated;
        hash = (hash + (decoderAllocated ? 1 : 0)) * 31;
        boolean audioAllocated = this.audioAllocated;
        hash = (hash + (audioAllocated ? 1 : 0)) * 31;
        hash = HashUtil.hashCombine(queuedFrames, hash, 31);
        hash = HashUtil.hashCombine(activeTimers, hash, 31);
        hash = HashUtil.hashCombine(destroyCount, hash, 31);
        // A null completion time adds 0, which matches equals treating two nulls as equal.
        return hash + (releaseCompletedAtMs == null ? 0 : releaseCompletedAtMs.hashCode());
    }

    @Override
    public String toString() {
        return "GuardVHWatcherSnapshot("
                + "gateId=" + gateId
                + ", sessionGeneration=" + generation
                + ", coreHandleAlive=" + coreAlive
                + ", pullCoordinatorAlive=" + pullAlive
                + ", rendererState=" + rendererState
                + ", surfaceAttached=" + surfaceAttached
                + ", glThreadAlive=" + glThreadAlive
                + ", eventThreadAlive=" + eventThreadAlive
                + ", decoderAllocated=" + decoderAllocated
                + ", audioAllocated=" + audioAllocated
                + ", queuedFrames=" + queuedFrames
                + ", activeTimers=" + activeTimers
                + ", destroyCount=" + destroyCount
                + ", releaseCompletedAtMs=" + releaseCompletedAtMs
                + ")";
    }
}

/*
 * Immutable value recording the render state, surface attachment, GL thread liveness and queued
 * frame count at one moment. Construction rejects a null state. equals, hashCode and toString each
 * cover all four fields, so two snapshots taken with identical values compare equal.
 */
package com.baidu.media;

public final class RenderLifecycleSnapshot {
    public final ObjectState state;
    public final boolean surfaceAttached;
    public final boolean glThreadAlive;
    public final long queuedFrames;

    public RenderLifecycleSnapshot(
            ObjectState state,
            boolean surfaceAttached,
            boolean glThreadAlive,
            long queuedFrames
    ) {
        // Rejecting null here is what lets hashCode call state.hashCode() without a null check.
        NullChecks.requireParameter(state, "state");
        this.state = state;
        this.surfaceAttached = surfaceAttached;
        this.glThreadAlive = glThreadAlive;
        this.queuedFrames = queuedFrames;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RenderLifecycleSnapshot)) return false;
        RenderLifecycleSnapshot that = (RenderLifecycleSnapshot) other;
        // state is compared by identity (!=), not with equals.
        if (this.state != that.state) return false;
        if (this.surfaceAttached != that.surfaceAttached) return false;
        if (this.glThreadAlive != that.glThreadAlive) return false;
        return this.queuedFrames == that.queuedFrames;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold: for example, with surfaceAttached true and glThreadAlive
        // false, the booleans add 1 and then 0 before the next multiplication, and queuedFrames
        // goes in last through Long.hashCode.
        return (((((this.state.hashCode() * 31) +
                (this.surfaceAttached ? 1 : 0)) * 31) +
                (this.glThreadAlive ? 1 : 0)) * 31) +
                Long.hashCode(this.queuedFrames);
    }

    @Override
    public final String toString() {
        return "RenderLifecycleSnapshot(" +
                "state=" + state +
                ", surfaceAttached=" + surfaceAttached +
                ", glThreadAlive=" + glThreadAlive +
                ", queuedFrames=" + queuedFrames +
                ")";
    }
}

/*
 * Holds an immutable gate decision: a frame list, a reason string and two flags, compared and
 * hashed by value. equals checks all four fields, while hashCode and toString also fold in a
 * generation that is fixed at zero.
 */
package com.baidu.media;

import java.util.List;

/**
 * 门控决策结果
 * frames：帧列表
 * reason：原因
 * localTrusted：本地是否可信
 * bootstrapReady：首批是否就绪
 */
public final class GateDecision {
    /**
     * A raw list stored as given; equality and hashing follow the list's own equals and hashCode.
     */
    public final List frames;
    public final String reason;

    public final boolean localTrusted;
    public final boolean bootstrapReady;

    public GateDecision(List frames, String reason, boolean localTrusted, boolean bootstrapReady) {
        Intrinsics.checkNotNullParameter(frames, "frames");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.frames = frames;
        this.reason = reason;
        this.localTrusted = localTrusted;
        this.bootstrapReady = bootstrapReady;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GateDecision)) return false;

        GateDecision that = (GateDecision) other;
        if (!Intrinsics.areEqual(this.frames, that.frames)) return false;
        if (!Intrinsics.areEqual(this.reason, that.reason)) return false;
        if (this.localTrusted != that.localTrusted) return false;
        return this.bootstrapReady == that.bootstrapReady;
    }

    @Override
    public final int hashCode() {
        int result = frames.hashCode() * 31;
        // generation is always 0
        result = LongHashing.combine(0L, StringHashing.combine(reason, result, 31), 31);
        // Each flag adds 1 when true before the multiply. For example, localTrusted true and
        // bootstrapReady false give (result + 1) * 31 + 0.
        result = (result + (localTrusted ? 1 : 0)) * 31;
        return result + (bootstrapReady ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "GateDecision(" +
                "frames=" + frames + ", " +
                "reason=" + reason + ", " +
                "generation=0, " +
                "localTrusted=" + localTrusted + ", " +
                "bootstrapReady=" + bootstrapReady +
                ")";
    }
}

/*
 * Immutable value describing one recovery step by id, trigger, phase, result and latencyMs.
 * Equality, hashing and text cover all five fields.
 */
package com.baidu.media;

import java.util.Objects;

public final class RecoveryCheckpoint {
    public final String id;
    public final String trigger;
    public final String phase;
    public final String result;
    public final Long latencyMs;

    public RecoveryCheckpoint(String id, String trigger, String phase, String result, Long latencyMs) {
        this.id = id;
        this.trigger = trigger;
        this.phase = phase;
        this.result = result;
        this.latencyMs = latencyMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecoveryCheckpoint)) return false;
        RecoveryCheckpoint checkpoint = (RecoveryCheckpoint) other;

        // Objects.equals treats two nulls as equal and compares the boxed latencyMs by value
        // rather than by reference.
        if (!Objects.equals(this.id, checkpoint.id)) return false;
        if (!Objects.equals(this.trigger, checkpoint.trigger)) return false;
        if (!Objects.equals(this.phase, checkpoint.phase)) return false;
        if (!Objects.equals(this.result, checkpoint.result)) return false;
        if (!Objects.equals(this.latencyMs, checkpoint.latencyMs)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31 and folds trigger, phase and result in through
        // StringHashStep. It then adds latencyMs's hash, or 0 when latencyMs is null.
        int hash = this.id.hashCode() * 31;
        int withTrigger = StringHashStep.apply(trigger, hash, 31);
        int withPhase = StringHashStep.apply(phase, withTrigger, 31);
        int withResult = StringHashStep.apply(result, withPhase, 31);
        return withResult + (latencyMs == null ? 0 : latencyMs.hashCode());
    }

    @Override
    public final String toString() {
        // String concatenation prints any null field as the text null.
        return "RecoveryCheckpoint(id=" + this.id + ", trigger=" + this.trigger +
                ", phase=" + this.phase + ", result=" + this.result + ", latencyMs=" + this.latencyMs + ")";
    }
}

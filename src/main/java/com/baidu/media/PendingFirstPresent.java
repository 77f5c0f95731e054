/*
 * Holds one pending first-present request: a session generation, a reason string, a monoMs value,
 * and a latch named completed. The latch is created inside the constructor with a count of 1, so a
 * single countDown releases every thread waiting on it, and later countDown calls have no effect.
 */
package com.baidu.media;

import java.util.concurrent.CountDownLatch;

public final class PendingFirstPresent {
    public final CountDownLatch completed;

    public final long sessionGeneration;

    public final String reason;

    public final long monoMs;

    public PendingFirstPresent(long sessionGeneration, String reason, long monoMs) {
        // Each instance owns a fresh latch; callers cannot pass one in or share one between
        // instances.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        RuntimeChecks.checkParameter(reason, "reason");
        RuntimeChecks.checkParameter(countDownLatch, "completed");
        this.sessionGeneration = sessionGeneration;
        this.reason = reason;
        this.monoMs = monoMs;
        this.completed = countDownLatch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingFirstPresent)) {
            return false;
        }
        PendingFirstPresent pendingFirstPresent = (PendingFirstPresent) obj;
        if (this.sessionGeneration != pendingFirstPresent.sessionGeneration) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.reason, pendingFirstPresent.reason)) {
            return false;
        }
        if (this.monoMs != pendingFirstPresent.monoMs) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.completed, pendingFirstPresent.completed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The Long hash of sessionGeneration, times 31, is folded with reason and then with
        // monoMs, and the latch's own hash is added last.
        return this.completed.hashCode() + HashUtils.combine(this.monoMs, HashUtils2.combine(this.reason, Long.hashCode(this.sessionGeneration) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "PendingFirstPresent(sessionGeneration=" + this.sessionGeneration + ", reason=" + this.reason + ", monoMs=" + this.monoMs + ", completed=" + this.completed + ")";
    }
}

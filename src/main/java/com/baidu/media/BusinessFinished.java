/*
 * Immutable event that carries a close reason and two long timestamps, wallMs and monoMs; equals,
 * hashCode and toString all use these three fields, and eventName always returns
 * business_finished.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHCloseReason;

public final class BusinessFinished extends GuardEvent {
    public final GuardVHCloseReason reason;
    public final long wallMs;
    public final long monoMs;

    public BusinessFinished(GuardVHCloseReason reason, long wallMs, long monoMs) {
        super();
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
        this.wallMs = wallMs;
        this.monoMs = monoMs;

    }

    @Override
    public String eventName() {
        return "business_finished";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BusinessFinished)) {
            return false;
        } else {
            BusinessFinished that = (BusinessFinished) other;
            // The reason is compared by reference, and the two timestamps are compared by exact
            // value.
            if (this.reason != that.reason) {
                return false;
            } else if (this.wallMs != that.wallMs) {
                return false;
            } else {
                return this.monoMs == that.monoMs;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash folds in reason, then wallMs through HashUtils.combine with the running result
        // and 31, then monoMs, which is added last with no further multiply.
        int result = reason.hashCode() * 31;
        result = HashUtils.combine(wallMs, result, 31);
        return Long.hashCode(monoMs) + result;
    }

    @Override
    public String toString() {
        return "BusinessFinished(reason=" + reason + ", wallMs=" + wallMs + ", monoMs=" + monoMs + ")";
    }
}

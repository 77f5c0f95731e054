/*
 * Immutable pair of a buffer index and an attempt count; two results are equal only when both
 * fields match.
 */
package com.baidu.media;

public final class InputBufferAcquireResult {
    public final int attempts;
    public final int index;

    public InputBufferAcquireResult(int index, int attempts) {
        this.index = index;
        this.attempts = attempts;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputBufferAcquireResult)) {
            return false;
        }
        InputBufferAcquireResult inputBufferAcquireResult = (InputBufferAcquireResult) obj;
        return this.index == inputBufferAcquireResult.index && this.attempts == inputBufferAcquireResult.attempts;
    }

    @Override
    public final int hashCode() {
        // Combines both fields into the hash: index 2 with attempts 3 gives 2 × 31 + 3 = 65.
        return (this.index * 31) + this.attempts;
    }

    @Override
    public final String toString() {
        return "InputBufferAcquireResult(index=" + this.index + ", attempts=" + this.attempts + ')';
    }
}

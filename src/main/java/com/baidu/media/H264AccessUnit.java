/*
 * Pairs a byte array named annexB with a ptsUs timestamp, both set once in the constructor. The
 * constructor stores the caller's array itself, so later changes to that array show up in hashCode
 * and toString.
 */
package com.baidu.media;

import java.util.Arrays;

public final class H264AccessUnit {

    public final byte[] annexB;
    public final long ptsUs;

    public H264AccessUnit(
            byte[] annexB,
            long ptsUs) {
        Intrinsics.checkNotNullParameter(annexB, "annexB");
        this.annexB = annexB;
        this.ptsUs = ptsUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof H264AccessUnit)) {
            return false;
        }
        H264AccessUnit that = (H264AccessUnit) other;
        return Intrinsics.areEqual(this.annexB, that.annexB) && this.ptsUs == that.ptsUs;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the array content hash plus the timestamp hash, so it depends on
        // the array's bytes, not on its identity.
        return Long.hashCode(this.ptsUs) + (Arrays.hashCode(this.annexB) * 31);
    }

    @Override
    public final String toString() {
        return "H264QueuedAccessUnit(annexB=" + Arrays.toString(this.annexB) + ", ptsUs=" + this.ptsUs + ")";
    }
}

/*
 * Value object holding an int byte count, a long packet value and a CacheWriteAction, with
 * equality and hashing over all three fields.
 */
package com.baidu.media;

public final class Work {

    public final int bytes;

    public final long packet;
    public final CacheWriteAction run;

    public Work(int i, long j, CacheWriteAction cacheWriteAction) {
        Intrinsics.checkNotNullParameter(cacheWriteAction, "run");
        this.bytes = i;
        this.packet = j;
        this.run = cacheWriteAction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Work)) {
            return false;
        }
        Work work = (Work) obj;
        // Compares bytes, then packet, then run through Intrinsics.areEqual, and returns false at
        // the first mismatch.
        if (this.bytes != work.bytes) {
            return false;
        }
        if (this.packet == work.packet) {
            return Intrinsics.areEqual(this.run, work.run);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from bytes*31, folds in packet through HashUtils.combine and then adds
        // run's hash.
        int i = this.bytes * 31;
        int hash = HashUtils.combine(this.packet, i, 31);
        return this.run.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Work(bytes=" + this.bytes + ", packet=" + this.packet + ", run=" + this.run + ')';
    }
}

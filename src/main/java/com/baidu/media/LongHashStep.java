package com.baidu.media;

/**
 * One step of a data-class style hashCode: folds a long field into the running hash.
 */
public final class LongHashStep {

    private LongHashStep() {
    }

    /** Returns (hash + Long.hashCode(value)) * prime. */
    public static int mix(long value, int hash, int prime) {
        return (hash + Long.hashCode(value)) * prime;
    }

    /** Same as {@link #mix}. */
    public static int apply(long value, int hash, int prime) {
        return mix(value, hash, prime);
    }
}

package com.baidu.media;

/**
 * One step of a data-class style hashCode: folds a long field into the running hash.
 */
public final class LongHashing {

    private LongHashing() {
    }

    /** Returns (hash + Long.hashCode(value)) * prime. */
    public static int combine(long value, int hash, int prime) {
        return (hash + Long.hashCode(value)) * prime;
    }
}

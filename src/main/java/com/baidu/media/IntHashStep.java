package com.baidu.media;

/**
 * One step of a data-class style hashCode: folds an int field into the running hash (the int counterpart of
 * {@link LongHashStep}).
 */
public final class IntHashStep {

    private IntHashStep() {
    }

    /** Returns (hash + Integer.hashCode(value)) * prime. */
    public static int mix(int value, int hash, int prime) {
        return (hash + Integer.hashCode(value)) * prime;
    }
}

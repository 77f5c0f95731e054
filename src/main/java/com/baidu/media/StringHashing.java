package com.baidu.media;

/**
 * One step of a data-class style hashCode: folds a non-null string field into the running hash.
 */
public final class StringHashing {

    private StringHashing() {
    }

    /** Returns (hash + value.hashCode()) * prime; value must not be null. */
    public static int combine(String value, int hash, int prime) {
        return (hash + value.hashCode()) * prime;
    }
}

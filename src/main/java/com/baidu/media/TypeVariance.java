package com.baidu.media;

/**
 * Variance of a type parameter or type argument: invariant, {@code in} (consumer only) or {@code out} (producer only).
 */
public enum TypeVariance {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    private final String label;

    TypeVariance(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

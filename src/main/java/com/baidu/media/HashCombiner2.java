package com.baidu.media;

/**
 * One step of the 31-based hashCode folding of the value classes: (result + hash(value)) * multiplier.
 */
public final class HashCombiner2 {

    private HashCombiner2() {
    }

    public static int combine(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }
}

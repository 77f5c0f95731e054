package com.baidu.media;

/**
 * Factories for {@link Pair2}.
 */
public final class PairUtils {

    private PairUtils() {
    }

    /** A pair of the two values. */
    public static <A, B> Pair2<A, B> create(A first, B second) {
        return new Pair2<>(first, second);
    }

    /** Same as {@link #create}; reads as {@code of(key, value)}. */
    public static <A, B> Pair2<A, B> of(A first, B second) {
        return create(first, second);
    }
}

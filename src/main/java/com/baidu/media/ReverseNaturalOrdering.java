/*
 * Singleton ordering that sorts comparables in descending order. Reversing it gives
 * Ordering.natural(), and deserializing it yields INSTANCE through readResolve.
 */
package com.baidu.media;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();
    private static final long serialVersionUID = 0;

    private ReverseNaturalOrdering() {
    }

    public <S extends Comparable<?>> Ordering<S> reverse() {
        return Ordering.natural();
    }

    public int compare(Comparable<?> left, Comparable<?> right) {
        Preconditions.checkNotNull(left);
        // Compares right against left, so compare(2, 1) is negative and 2 comes first. Identical
        // references return 0 without calling compareTo.
        return left == right ? 0 : ((Comparable) right).compareTo(left);
    }

    private Object readResolve() {
        return INSTANCE;
    }

    public String toString() {
        return "Ordering.natural().reverse()";
    }
}

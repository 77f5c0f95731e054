/*
 * Wraps a single Comparator as an Ordering, delegating comparison, equality, hashing and text form
 * to it.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.Comparator;

/**
 * An ordering imposed by a comparator.
 */
public final class ComparatorOrdering<T> extends Ordering<T>
        implements Serializable {
    final Comparator<T> comparator;

    ComparatorOrdering(Comparator<T> comparator) {
        this.comparator = Preconditions.checkNotNull(comparator);
    }

    @Override public int compare(T a, T b) {
        return this.comparator.compare(a, b);
    }

    /**
     * Two orderings are equal when their wrapped comparators are equal, so wrapping the same
     * comparator twice gives equal instances.
     */
    @Override public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ComparatorOrdering) {
            ComparatorOrdering<?> that = (ComparatorOrdering<?>) object;
            return this.comparator.equals(that.comparator);
        }
        return false;
    }

    /**
     * Uses the comparator's hash so it stays consistent with equals above.
     */
    @Override public int hashCode() {
        return this.comparator.hashCode();
    }

    @Override public String toString() {
        return this.comparator.toString();
    }

    private static final long serialVersionUID = 0;
}

/*
 * Wraps a forward Ordering and compares with the arguments swapped, so each result has the
 * opposite sign. Equality, hash code and toString are all derived from the wrapped ordering.
 */
package com.baidu.media;

import java.io.Serializable;

final public class ReverseOrdering<T> extends Ordering<T>
        implements Serializable {
    final Ordering<? super T> ordering;

    ReverseOrdering(Ordering<? super T> forwardOrder) {
        ordering = Preconditions.checkNotNull(forwardOrder);
    }

    @Override
    public int compare(T left, T right) {
        return ordering.compare(right, left);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            ReverseOrdering<?> that = (ReverseOrdering<?>) object;
            return this.ordering.equals(that.ordering);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Negating the hash makes a reversed ordering hash differently from its forward ordering,
        // except when the forward hash is 0 or Integer.MIN_VALUE, which negate to themselves.
        return -ordering.hashCode();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S extends T> Ordering<S> reverse() {
        // Reversing a reversal hands back the stored forward ordering itself instead of wrapping
        // it a second time.
        return (Ordering<S>) ordering;
    }

    private static final long serialVersionUID = 0;

    @Override
    public String toString() {
        return ordering + ".reverse()";
    }
}

package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

/**
 * Mutable pair of two values; equality is checked against {@link Pair}.
 *
 * @param <T> the element type
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair2<T> {
    @Nullable
    T second;
    @Nullable
    T first;

    /**
     * Null-tolerant equality: two nulls match.
     */
    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Equal only to an androidx Pair with equal elements. Another MutablePair2 never matches,
     * since it is not a Pair.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
    }

    @Override
    public int hashCode() {
        // Same formula as Pair.hashCode, so this pair and an equal Pair hash alike. Null elements
        // count as 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    /**
     * Sets the first/second element of this pair.
     *
     * @param first new first element. {@code null} is allowed as an actual parameter.
     * @param second new second element. {@code null} is allowed as an actual parameter.
     */
    public void set(@Nullable T first, @Nullable T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}

/*
 * Holds two nullable values of one type that can be replaced in place through setPair, with a
 * hashCode that combines both halves and a toString of the form Pair{first second}.
 */
package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class MutablePair<T> {
    @Nullable
    T first;
    @Nullable
    T second;

    // Two nulls count as equal; otherwise obj.equals(other) decides the result.
    private static boolean equalsNullable(Object obj, Object other) {
        return obj == other || (obj != null && obj.equals(other));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (equalsNullable(pair.first, this.first) && equalsNullable(pair.second, this.second)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            i = this.second.hashCode();
        }
        // XOR of the two hashes, with null counting as 0. Example: first null and second hashing
        // to 7 gives 7, and equal halves give 0.
        return hashCode ^ i;
    }

    // Replaces both halves together, so they are never left holding values from two different
    // calls.
    public void setPair(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}

/*
 * Immutable, serializable pair of two nullable values that is compared by value.
 */
package com.baidu.media;

import java.io.Serializable;

public final class Pair2<K, V>  implements Serializable {

    public final K first;

    public final V second;

    public Pair2(K first, V second) {
        this.first = first;
        this.second = second;
    }

    /** The first value; lets Kotlin destructure the pair. */
    public K component1() {
        return first;
    }

    /** The second value; lets Kotlin destructure the pair. */
    public V component2() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null and ignores type arguments, so any two pairs with equal
        // fields compare equal.
        if(! (o instanceof Pair2))
            return false;

        Pair2<?, ?> pair = (Pair2<?, ?>) o;

        // A null field matches only null; otherwise the field's own equals decides.
        return (first == null ? pair.first == null : first.equals(pair.first)) &&
                (second == null ? pair.second == null : second.equals(pair.second));

    }

    @Override public int hashCode() {
        int firstHashCode = (first == null) ? 0 : first.hashCode();
        int secondHashCode = (second == null) ? 0 : second.hashCode();
        // Using XOR makes (a,b) and (b,a) hash alike and gives 0 when both values hash alike,
        // while staying consistent with equals.
        return firstHashCode ^ secondHashCode;
    }

    @Override public String toString() {
        // Null fields print as "null", so (1, null) gives 1=null.
        return first + "=" + second;
    }
}

/*
 * Immutable pair of ints with value equality and matching hashing, so it can act as a map or set
 * key.
 */
package com.baidu.media;

public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int a, int b) {
        this.first = a;
        this.second = b;
    }

    public final int getSecond() {
        return this.second;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntPair) {
            IntPair other = (IntPair) o;
            return (this.first == other.first && this.second == other.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of both fields, so equal pairs always hash alike; swapped pairs such as (2,5) and
        // (5,2) share the hash 7.
        return this.first ^ this.second;
    }

    public final int getFirst() {
        return this.first;
    }

    @Override
    public final String toString() {
        // Formats as first(second); for example, (3, 4) gives 3(4).
        return this.first + "(" + this.second + ")";
    }
}

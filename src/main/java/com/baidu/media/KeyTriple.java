/*
 * Immutable key made of two IntPair parts and an IntValue, any of which may be null, plus a flag.
 * Equality and hashing use only the three parts, compared null-safely, so two keys differing only
 * in the flag match.
 */
package com.baidu.media;

public final class KeyTriple {
    /**
     * Set once by the constructor and read by no method here.
     */
    private final boolean flag;
    private final IntPair first;
    private final IntPair second;
    private final IntValue third;

    KeyTriple(IntPair first, IntPair second, IntValue third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    /**
     * Two nulls count as equal, and a null against a non-null is unequal.
     */
    private static boolean equalsNullSafe(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

    private static int hashOrZero(Object object) {
        if (object == null) {
            return 0;
        }
        return object.hashCode();
    }

    IntPair getFirst() {
        return this.first;
    }

    IntPair getSecond() {
        return this.second;
    }

    public boolean isSecondAbsent() {
        return this.second == null;
    }

    IntValue getThird() {
        return this.third;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyTriple)) {
            return false;
        }
        KeyTriple pair = (KeyTriple) obj;
        if (equalsNullSafe(this.first, pair.first) && equalsNullSafe(this.second, pair.second) && equalsNullSafe(this.third, pair.third)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the three part hashes, with null counting as 0; swapping first and second gives
        // the same hash, though equals still tells them apart.
        return (hashOrZero(this.first) ^ hashOrZero(this.second)) ^ hashOrZero(this.third);
    }

    @Override
    public String toString() {
        Object value;
        StringBuilder builder = new StringBuilder("[ ");
        builder.append(this.first);
        builder.append(" , ");
        builder.append(this.second);
        builder.append(" : ");
        IntValue third = this.third;
        // A null third prints as null; otherwise its int value is printed rather than the IntValue
        // object itself.
        if (third == null) {
            value = "null";
        } else {
            value = Integer.valueOf(third.getValue());
        }
        builder.append(value);
        builder.append(" ]");
        return builder.toString();
    }
}

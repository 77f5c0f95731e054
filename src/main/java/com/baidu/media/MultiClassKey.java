/*
 * A mutable key of two required classes and an optional third, compared by value. A single
 * instance can be refilled through set.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    /**
     * Leaves all fields null. set must be called before equals or hashCode, because both
     * dereference first and second.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @Nullable Class<?> thirdClass) {
        set(firstClass, secondClass, thirdClass);
    }

    public void set(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @Nullable Class<?> thirdClass) {
        this.first = firstClass;
        this.second = secondClass;
        this.third = thirdClass;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey that = (MultiClassKey) o;
        if (!this.first.equals(that.first)) {
            return false;
        }
        if (!this.second.equals(that.second)) {
            return false;
        }
        // Unlike first and second, the third class may be null, so it is compared through
        // QueueFactory.bothNullOrEqual.
        return QueueFactory.bothNullOrEqual(this.third, that.third);
    }

    @Override
    public int hashCode() {
        // The hash is (h1 * 31 + h2) * 31 + h3, with 0 used for a null third. For example, hashes
        // 1 and 2 with no third give (31 + 2) * 31 = 1023.
        return (((this.first.hashCode() * 31) + this.second.hashCode()) * 31) + (this.third != null ? this.third.hashCode() : 0);
    }
}

package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Map key made of up to three classes, compared by all three. The third may be null. It can be reset with set() so one
 * instance serves many lookups; a key stored in a map must not be reset.
 */
public class ClassTripleKey {
    private Class<?> first;
    private Class<?> second;
    @Nullable
    private Class<?> third;

    public ClassTripleKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        set(first, second, third);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClassTripleKey that = (ClassTripleKey) o;
        return first.equals(that.first) && second.equals(that.second)
                && (third == null ? that.third == null : third.equals(that.third));
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClassTripleKey{first=" + first + ", second=" + second + '}';
    }
}

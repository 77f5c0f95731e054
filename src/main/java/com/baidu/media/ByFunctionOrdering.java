/*
 * Orders values of F by converting each one with a ValueConverter and comparing the results with
 * an inner Ordering of T. Equality and hash code depend on both the converter and the inner
 * ordering.
 */
package com.baidu.media;

import java.io.Serializable;

public final class ByFunctionOrdering<F, T> extends Ordering<F> implements Serializable {
    private static final long serialVersionUID = 0;
    final ValueConverter<F, ? extends T> function;
    final Ordering<T> ordering;

    ByFunctionOrdering(ValueConverter<F, ? extends T> function, Ordering<T> ordering) {
        this.function = Preconditions.checkNotNull(function);
        this.ordering = Preconditions.checkNotNull(ordering);
    }

    @Override
    public int compare(F left, F right) {
        // The converter runs on both arguments on every call, left first, and the inner ordering
        // alone decides the sign of the result.
        return this.ordering.compare(this.function.apply(left), this.function.apply(right));
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ByFunctionOrdering) {
            ByFunctionOrdering<?, ?> that = (ByFunctionOrdering) object;
            return this.function.equals(that.function) && this.ordering.equals(that.ordering);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectUtil.hash(this.function, this.ordering);
    }

    @Override
    public String toString() {
        String str = String.valueOf(this.ordering);
        String str2 = String.valueOf(this.function);
        // The capacity is the two strings' lengths plus 13, which covers ".onResultOf(" (12
        // characters) and ")" (1). For example, "natural" and "f" give 7 + 13 + 1 = 21.
        return new StringBuilder(str.length() + 13 + str2.length()).append(str).append(".onResultOf(").append(str2).append(")").toString();
    }
}

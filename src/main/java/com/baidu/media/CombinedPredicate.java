/*
 * Predicate built from two other predicates: test passes both and the argument to
 * PredicateUtils.test, and and, or and negate each wrap this object through the matching
 * PredicateUtils helper. Both parts are public final and fixed at construction.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

public final class CombinedPredicate<T> implements Predicate<T> {

    public final Predicate<? super T> first;
    public final Predicate<? super T> second;

    public CombinedPredicate(
            @NonNull Predicate<? super T> first, @NonNull Predicate<? super T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(@NonNull T t) {
        return PredicateUtils.test(this.first, this.second, t);
    }

    @NonNull
    @Override
    public Predicate<T> and(@NonNull Predicate<? super T> other) {
        return PredicateUtils.and(this, other);
    }

    @NonNull
    @Override
    public Predicate<T> negate() {
        return PredicateUtils.negate(this);
    }

    @NonNull
    @Override
    public Predicate<T> or(@NonNull Predicate<? super T> other) {
        return PredicateUtils.or(this, other);
    }
}

/*
 * Predicate that stores two predicates and passes each operation to PredicateUtils: test hands
 * over both stored predicates with the value, while and, negate and or hand over this object, so
 * the results can be chained further.
 */
package com.baidu.media;

import androidx.core.util.Predicate;

public final class ChainedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public ChainedPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object t) {
        return PredicateUtils.testChained(first, second, t);
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }
}

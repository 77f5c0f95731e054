/*
 * Predicate bound to a fixed value; testing and combining delegate to PredicateUtils, which
 * compares the stored value against each tested object.
 */
package com.baidu.media;

import androidx.core.util.Predicate;

public final class ValuePredicate implements Predicate {
    public final Object value;

    public ValuePredicate(Object value) {

        this.value = value;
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

    @Override
    public final boolean test(Object t) {

        // Passes the stored value first and the tested object second.
        return PredicateUtils.test(value, t);

    }
}

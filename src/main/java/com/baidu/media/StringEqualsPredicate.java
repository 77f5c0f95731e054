/*
 * Matches a string only when it equals the stored expected value. The and, or and negate
 * combinations are built through PredicateUtils.
 */
package com.baidu.media;

import androidx.core.util.Predicate;

public final class StringEqualsPredicate implements Predicate<String> {
    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override public boolean test(String name) {
        // A null name gives false, while a null expected throws NullPointerException.
        return expected.equals(name);
    }

    @Override public Predicate<String> and(Predicate<? super String> other) {
        return PredicateUtils.and(this, other);
    }

    @Override public Predicate<String> negate() {
        return PredicateUtils.negate(this);
    }

    @Override public Predicate<String> or(Predicate<? super String> other) {
        return PredicateUtils.or(this, other);
    }
}

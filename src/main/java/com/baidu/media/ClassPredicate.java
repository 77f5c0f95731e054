/*
 * Wraps a predicate so that it only runs on objects of a given class; and, negate and or pass this
 * wrapper to PredicateUtils.
 */
package com.baidu.media;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClassPredicate implements Predicate {

    public final Class type;
    public final Predicate predicate;

    public ClassPredicate(Class type, Predicate predicate) {
        this.type = type;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object obj) {
        // A null or other-class object returns false without calling the inner predicate.
        return this.type.isInstance(obj) && this.predicate.test(this.type.cast(obj));
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }
}

package com.baidu.media;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Matches a ComponentName whose package is componentName. test casts its argument to
 * ComponentName, so any other type throws ClassCastException.
 */
public final class ComponentNamePredicate implements Predicate {
    public final String componentName;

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

    public ComponentNamePredicate(String componentName) {
        this.componentName = componentName;
    }

    @Override
    public final boolean test(Object o) {
        return this.componentName.equals(((ComponentName) o).getPackageName());

    }
}

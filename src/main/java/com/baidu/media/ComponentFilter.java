package com.baidu.media;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Raw Predicate over ComponentName. The and, or and negate methods delegate to PredicateDefaults.
 */
public final class ComponentFilter implements Predicate {

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object o) {
        // Any input that is not a ComponentName throws ClassCastException here.
        return IntentSanitizer.Builder.ddddd((ComponentName) o);
    }

}

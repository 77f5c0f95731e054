package com.baidu.media;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Raw Predicate over ComponentName. The and, or and negate methods delegate to PredicateUtils.
 */
public final class ComponentFilter implements Predicate {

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

    @Override
    public final boolean test(Object o) {
        // Any input that is not a ComponentName throws ClassCastException here.
        // The sanitizer's default for components: none is allowed until a rule is added.
        ComponentName checked = (ComponentName) o;
        return false;
    }

}

package com.baidu.media;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate over {@link ClipData} that delegates to {@link IntentSanitizer.Builder}.
 */
public final class ClipDataFilter implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        // Each combinator is built by PredicateDefaults, with this predicate as the first operand.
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
    public final boolean test(Object clipData) {
        // A non-ClipData argument fails the cast with ClassCastException, while null passes the
        // cast.
        return IntentSanitizer.Builder.c_h((ClipData) clipData);
    }
}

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
        // Each combinator is built by PredicateUtils, with this predicate as the first operand.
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
    public final boolean test(Object clipData) {
        // A non-ClipData argument fails the cast with ClassCastException, while null passes the
        // cast.
        // The sanitizer's default for ClipData: none is allowed until a rule is added.
        ClipData checked = (ClipData) clipData;
        return false;
    }
}

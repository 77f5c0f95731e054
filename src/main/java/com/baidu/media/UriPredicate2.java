/*
 * Predicate accepting a Uri whose authority equals the stored string; and, or and negate build
 * combined predicates through PredicateUtils.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate2 implements Predicate {

    public final String allowedValue;

    public UriPredicate2(String key) {
        this.allowedValue = key;
    }

    /**
     * Arguments must be Uri, since the cast throws otherwise; a Uri without an authority gives
     * false, and allowedValue must not be null because equals is called on it.
     */
    @Override
    public final boolean test(Object uri) {
        // Allowed when the uri's authority is the stored one.
        return allowedValue.equals(((Uri) uri).getAuthority());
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

package com.baidu.media;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Matches Uri values against one stored value. Any other argument type fails the cast in test.
 */
public final class UriPredicate implements Predicate {
    public final String allowedValue;

    public UriPredicate(String str) {
        this.allowedValue = str;
    }

    @Override
    public Predicate and(Predicate predicate) {
        // The combinators delegate to PredicateUtils with this as the first operand.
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
    public final boolean test(Object obj) {
        // The match itself is done by s_p with the stored value.
        // Allowed when the uri's authority is the stored one.
        return this.allowedValue.equals(((Uri) obj).getAuthority());
    }
}

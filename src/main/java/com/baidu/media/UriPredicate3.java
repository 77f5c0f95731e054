package com.baidu.media;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Default deny rule for uris (IntentSanitizer.Builder). The combinators build new predicates through PredicateUtils.
 */
public final class UriPredicate3 implements Predicate<Uri> {
  @Override
  public final boolean test(final Uri uri) {
    // Default rule of IntentSanitizer.Builder: no uri is allowed until a rule is added.
    return false;
  }

  @Override
  public Predicate<Uri> and(Predicate<? super Uri> other) {
    return PredicateUtils.and(this, other);
  }

  @Override
  public Predicate<Uri> negate() {
    return PredicateUtils.negate(this);
  }

  @Override
  public Predicate<Uri> or(Predicate<? super Uri> other) {
    return PredicateUtils.or(this, other);
  }
}

package com.baidu.media;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * test delegates to ezzf0. The combinators build new predicates through PredicateUtils.
 */
public final class UriPredicate3 implements Predicate<Uri> {
  @Override
  public final boolean test(final Uri uri) {
    return IntentSanitizer.Builder.ezzf0(uri);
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

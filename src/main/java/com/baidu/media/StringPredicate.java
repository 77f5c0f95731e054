package com.baidu.media;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Delegates to IntentSanitizer.Builder.YDjFRQ. Any argument that is not a String throws
 * ClassCastException.
 */
public final class StringPredicate implements Predicate {

   @Override
   public final boolean test(Object obj) {
      return IntentSanitizer.Builder.YDjFRQ((String)obj);
   }

   @Override
   public Predicate and(Predicate predicate) {
      return Predicate.super.and(predicate);
   }

   @Override
   public Predicate negate() {
      return Predicate.super.negate();
   }

   @Override
   public Predicate or(Predicate predicate) {
      return Predicate.super.or(predicate);
   }
}

package com.baidu.media;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Default deny rule for strings (IntentSanitizer.Builder). Any argument that is not a String throws
 * ClassCastException.
 */
public final class StringPredicate implements Predicate {

   @Override
   public final boolean test(Object obj) {
      // Default rule of IntentSanitizer.Builder: nothing is allowed until a rule is added.
      String value = (String) obj;
      return false;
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

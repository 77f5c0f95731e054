package com.baidu.media;

import androidx.core.util.Predicate;

/**
 * Bodies of the Predicate combinators used by the intent-sanitizer predicates of this package:
 * and (both must hold, CombinedPredicate), or (either may hold, ChainedPredicate), negate, and
 * the equality test of a wrapped value.
 */
public final class PredicateUtils {

    private PredicateUtils() {
    }

    /** A predicate that holds when both predicate and other hold; other is not tested otherwise. */
    @SuppressWarnings("unchecked")
    public static <T> Predicate<T> and(Predicate<T> predicate, Predicate<? super T> other) {
        Preconditions.checkNotNull(other);
        return new CombinedPredicate<>(predicate, other);
    }

    /** A predicate that holds when predicate or other holds; other is tested only when needed. */
    @SuppressWarnings("unchecked")
    public static <T> Predicate<T> or(Predicate<T> predicate, Predicate<? super T> other) {
        Preconditions.checkNotNull(other);
        return (Predicate<T>) new ChainedPredicate(predicate, other);
    }

    /** A predicate that holds exactly when predicate does not. */
    public static <T> Predicate<T> negate(final Predicate<T> predicate) {
        return t -> !predicate.test(t);
    }

    /** Body of the and-combination: first, then (only if it holds) second. */
    public static <T> boolean test(Predicate<? super T> first, Predicate<? super T> second, T t) {
        return first.test(t) && second.test(t);
    }

    /** Body of the or-combination: first, then (only if it fails) second. */
    @SuppressWarnings("unchecked")
    public static boolean testChained(Predicate first, Predicate second, Object t) {
        return first.test(t) || second.test(t);
    }

    /** Equality with a wrapped value; a null value matches only null. */
    public static boolean test(Object value, Object t) {
        return value == null ? t == null : value.equals(t);
    }
}

/*
 * Static helpers over Iterable that delegate to Iterators3, with shortcuts for Collection and List
 * inputs so emptiness checks and last-element lookups need no iteration.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public final class IterableUtils {
    public static <T> T getFirstOrDefault(Iterable<? extends T> source, T defaultValue) {
        return Iterators3.getNextOrDefault(source.iterator(), defaultValue);
    }

    public static <T> boolean any(Iterable<T> iterable, Predicate2<? super T> predicate) {
        return Iterators3.any(iterable.iterator(), Preconditions.checkNotNull(predicate));
    }
    public static <T> T getLastOrDefault(Iterable<? extends T> source, T defaultValue) {
        if (source instanceof Collection) {
            // An empty Collection returns the default at once, which also keeps the List branch
            // below from ever calling get(-1).
            if (((Collection)source).isEmpty()) {
                return defaultValue;
            }

            if (source instanceof List) {
                return getLastElement(Lists.castToList(source));
            }
        }

        // Non-Collections, and non-empty Collections that are not Lists, are handed by iterator to
        // Iterators3.getOrDefault.
        return Iterators3.getOrDefault(source.iterator(), defaultValue);
    }

    private static <T> T getLastElement(List<T> list) {
        return list.get(list.size() - 1);
    }

    static Object[] toArray2(Iterable<?> iterable) {
        return asCollection(iterable).toArray();
    }

    private static <E> Collection<E> asCollection(Iterable<E> iterable) {
        // A Collection is used as it stands, and any other iterable is drained through its
        // iterator by Lists.newArrayListFromIterator before toArray is called.
        return iterable instanceof Collection ? (Collection)iterable : Lists.newArrayListFromIterator(iterable.iterator());
    }

    public static <T> T getLast(Iterable<T> iterable) {
        if (iterable instanceof List) {
            List<T> list = (List) iterable;
            // Unlike getLastOrDefault, an empty List here throws NoSuchElementException rather
            // than returning a default.
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            } else {
                return getLastElement(list);
            }
        } else {
            return Iterators3.lastOf(iterable.iterator());
        }
    }

    public static String toString(Iterable<?> iterable) {
        return Iterators3.toString(iterable.iterator());
    }
    public static <T> boolean removeIf(Iterable<T> removeFrom, Predicate2<? super T> predicate) {
        return Iterators3.removeIf(removeFrom.iterator(), predicate);
    }
}

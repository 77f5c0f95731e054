package com.baidu.media;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public final class IterableUtils {
    public static <T> T getFirstOrDefault(Iterable<? extends T> source, T defaultValue) {
        return Iterators3.getNextOrDefault(source.iterator(), defaultValue);
    }

    public static <T> boolean any(Iterable<T> iterable, Predicate2<? super T> predicate) {
        if (iterable instanceof RandomAccess && iterable instanceof List) {
            List<T> list = (List)iterable;
            return removeIfFromList(list, Preconditions.checkNotNull(predicate));
        } else {
            return Iterators3.any(iterable.iterator(), predicate);
        }
    }
    /**
     * Compacts in place: elements the predicate rejects move down to index to, matching ones get
     * overwritten, then everything from to onward is cleared. Returns true only if something was
     * dropped. For example, with [a, X, b] and X matching, b moves to index 1 and the size goes
     * from 3 to 2.
     */
    private static <T> boolean removeIfFromList(List<T> list, Predicate2<? super T> predicate) {
        int from = 0;
        int to = 0;

        for(; from < list.size(); from++) {
            T element = list.get(from);
            if (!predicate.apply(element)) {
                if (from > to) {
                    // A list whose set fails falls back to removeRange. Since from > to here, at
                    // least one element was already skipped, so returning true is correct.
                    try {
                        list.set(to, element);
                    } catch (UnsupportedOperationException e) {
                        removeRange(list, predicate, to, from);
                        return true;
                    } catch (IllegalArgumentException e) {
                        removeRange(list, predicate, to, from);
                        return true;
                    }
                }
                to++;
            }
        }

        list.subList(to, list.size()).clear();
        return from != to;
    }
    /**
     * Here from is the caller's write index and to its read index. Matches after to are removed
     * from the end backwards so lower indices stay valid. Then the slots from..to-1, which hold
     * matched or already copied elements, are removed.
     */
    private static <T> void removeRange(List<T> list, Predicate2<? super T> predicate, int from, int to) {
        int i;
        for(i = list.size() - 1; i > to; --i) {
            if (predicate.apply(list.get(i))) {
                list.remove(i);
            }
        }

        for(i = to - 1; i >= from; --i) {
            list.remove(i);
        }

    }
    /**
     * An empty collection returns defaultValue without creating an iterator; a non-empty list is
     * read by index.
     */
    public static <T> T getLastOrDefault(Iterable<? extends T> source, T defaultValue) {
        if (source instanceof Collection) {
            if (((Collection)source).isEmpty()) {
                return defaultValue;
            }

            if (source instanceof List) {
                return getLastElement(Lists.castToList(source));
            }
        }

        return Iterators3.getOrDefault(source.iterator(), defaultValue);
    }

    private static <T> T getLastElement(List<T> list) {
        return list.get(list.size() - 1);
    }

    static Object[] toArray2(Iterable<?> iterable) {
        return asCollection(iterable).toArray();
    }

    /**
     * A non-collection is copied into a new list; a collection is used as it is.
     */
    private static <E> Collection<E> asCollection(Iterable<E> iterable) {
        return (Collection)(iterable instanceof Collection ? (Collection)iterable : Lists.newArrayListFromIterator(iterable.iterator()));
    }

    /**
     * Throws NoSuchElementException for an empty list.
     */
    public static <T> T getLast(Iterable<T> iterable) {
        if (iterable instanceof List) {
            List<T> list = (List) iterable;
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

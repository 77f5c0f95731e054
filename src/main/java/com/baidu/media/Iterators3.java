package com.baidu.media;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator helpers of the collection code: first / last element with or without a default, any /
 * contains / filter / removeIf by a predicate, element-wise equality, copying into a collection,
 * a one-element iterator, and "[a, b, c]" text.
 */
public final class Iterators3 {

    private Iterators3() {
    }

    /** The next element, or defaultValue when there is none. */
    public static <T> T getNextOrDefault(Iterator<? extends T> iterator, T defaultValue) {
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    /** The last element, or defaultValue when there is none. */
    public static <T> T getOrDefault(Iterator<? extends T> iterator, T defaultValue) {
        return iterator.hasNext() ? lastOf(iterator) : defaultValue;
    }

    /** The last element; NoSuchElementException when there is none. */
    public static <T> T lastOf(Iterator<T> iterator) {
        T current = iterator.next();
        while (iterator.hasNext()) {
            current = iterator.next();
        }
        return current;
    }

    public static <T> boolean any(Iterator<T> iterator, Predicate2<? super T> predicate) {
        while (iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Iterator<?> iterator, Object element) {
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (element == null ? next == null : element.equals(next)) {
                return true;
            }
        }
        return false;
    }

    /** Removes every element matching predicate; true when something was removed. */
    public static <T> boolean removeIf(Iterator<T> iterator, Predicate2<? super T> predicate) {
        boolean modified = false;
        while (iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
                iterator.remove();
                modified = true;
            }
        }
        return modified;
    }

    /** True when both iterators give equal elements in the same order and end together. */
    public static boolean elementsEqual(Iterator<?> first, Iterator<?> second) {
        while (first.hasNext()) {
            if (!second.hasNext()) {
                return false;
            }
            Object a = first.next();
            Object b = second.next();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return !second.hasNext();
    }

    /** Adds all remaining elements to target; true when target changed. */
    public static <T> boolean addAll(Collection<T> target, Iterator<? extends T> iterator) {
        boolean changed = false;
        while (iterator.hasNext()) {
            changed |= target.add(iterator.next());
        }
        return changed;
    }

    /** A lazy view of the elements matching predicate (read-only). */
    public static <T> Iterator<T> filter(final Iterator<T> unfiltered, final Predicate2<? super T> predicate) {
        return new Iterator<T>() {
            private T nextElement;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && unfiltered.hasNext()) {
                    T candidate = unfiltered.next();
                    if (predicate.apply(candidate)) {
                        nextElement = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                T result = nextElement;
                nextElement = null;
                return result;
            }
        };
    }

    /** An iterator over exactly one element. */
    public static <E> BaseIterator<E> singletonIterator(final E element) {
        return new BaseIterator<E>() {
            private boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public E next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                done = true;
                return element;
            }
        };
    }

    /** "[a, b, c]" from the remaining elements. */
    public static String toString(Iterator<?> iterator) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(iterator.next());
        }
        return sb.append(']').toString();
    }
}

package com.baidu.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers over any Iterable: the non-null elements, the first element, the largest element, and
 * a lazy sequence view.
 */
public final class CollectionsKt2 {
    private CollectionsKt2() {
    }

    /** A new list of the non-null elements, in order. */
    public static <T> List<T> filterNotNull(Iterable<? extends T> iterable) {
        List<T> result = new ArrayList<>();
        for (T element : iterable) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    /** The first element, or null when there is none. */
    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        Iterator<? extends T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * The largest element by natural order (the first of equal ones), or null for an empty
     * iterable. The elements must be mutually comparable.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Comparable<?> maxElement(Iterable<?> iterable) {
        Iterator<?> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Comparable max = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable element = (Comparable) iterator.next();
            if (max.compareTo(element) < 0) {
                max = element;
            }
        }
        return max;
    }

    /** A sequence that iterates the iterable again each time it is iterated. */
    public static <T> IterableSource<T> asSequence(final Iterable<? extends T> iterable) {
        return new IterableSource<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterable.iterator();
            }
        };
    }
}

package com.baidu.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * List factories: immutable empty and fixed lists, and a mutable list filled from an iterator.
 */
public final class ListFactory {

    private ListFactory() {
    }

    /** An immutable empty list. */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /** An immutable list of the given elements (empty when there are none). */
    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return elements.length == 0 ? Collections.<T>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(elements)));
    }

    /** An immutable list of the array's elements. */
    public static <T> List<T> listOf(T[] elements) {
        return of(elements);
    }

    /** A new mutable list holding the iterator's remaining elements. */
    public static <T> ArrayList<T> newArrayList(Iterator<? extends T> elements) {
        ArrayList<T> list = new ArrayList<>();
        while (elements.hasNext()) {
            list.add(elements.next());
        }
        return list;
    }
}

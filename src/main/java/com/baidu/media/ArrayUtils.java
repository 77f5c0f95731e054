package com.baidu.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Small array helpers: membership test and copies into lists and sets. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** True when some element equals element (null matches null). */
    public static <T> boolean contains(T[] array, T element) {
        for (T item : array) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /** A new modifiable list with the elements in array order. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /** An unmodifiable list of the elements; empty for no elements. */
    public static <T> List<T> asList(T[] array) {
        return array.length == 0 ? Collections.<T>emptyList() : Collections.unmodifiableList(Arrays.asList(array.clone()));
    }

    /** A new modifiable set keeping the first occurrence of each element, in array order. */
    public static <T> Set<T> toMutableSet(T[] array) {
        return new LinkedHashSet<>(Arrays.asList(array));
    }
}

package com.baidu.media;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Small list helpers: a read-only list over an array, and the last index of a list.
 */
public final class Collections2 {
    private Collections2() {
    }

    /**
     * A fixed-size list view of the elements, or the empty list when there are none.
     */
    @SafeVarargs
    public static <T> List<T> verifyInput(T... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    /**
     * The index of the last element, -1 for an empty list.
     */
    public static int codeInput(List<?> list) {
        return list.size() - 1;
    }
}

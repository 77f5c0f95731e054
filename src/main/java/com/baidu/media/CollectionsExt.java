package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;

/** Collection conversions. */
public final class CollectionsExt {

    private CollectionsExt() {
    }

    /** A new modifiable collection with the elements of items in order; empty for null. */
    public static <T> Collection<T> toCollection(Iterable<? extends T> items) {
        ArrayList<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                result.add(item);
            }
        }
        return result;
    }
}

package com.baidu.media;

import java.util.Collection;

/** Capacity hints for collections built from other iterables. */
public final class CollectionSizes {

    private CollectionSizes() {
    }

    /** The size of iterable when it is a Collection, else defaultSize. */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}

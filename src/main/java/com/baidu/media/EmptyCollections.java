package com.baidu.media;

import java.util.Collections;
import java.util.List;

/**
 * The shared immutable empty list, for lookups that found nothing.
 */
public final class EmptyCollections {

    private EmptyCollections() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}

package com.baidu.media;

import java.util.Collections;
import java.util.List;

/**
 * The shared immutable empty list, for scopes and lookups that found nothing.
 */
public final class EmptyLists {

    private EmptyLists() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}

/*
 * Hands out the platform's shared immutable empty list, typed to the caller's element type.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.List;

/** Shared empty collections. */
public final class CollectionsHelper {

    private CollectionsHelper() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}

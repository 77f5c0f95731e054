package com.baidu.media;

import java.lang.reflect.Array;

/** Typed array creation for collection toArray implementations. */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /**
     * A new, empty array of the same component type as reference with the given length; the
     * contents of reference are not copied.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] resize(T[] reference, int length) {
        return (T[]) Array.newInstance(reference.getClass().getComponentType(), length);
    }
}

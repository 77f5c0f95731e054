/*
 * Generic helpers that return their argument unchanged or a typed null.
 */
package com.baidu.media;

public final class Casts {
    static <T> T identity(T o) {
        return o;
    }

    static <T> T nullValue() {
        return null;
    }
}
